/*
 * Connects the DVB play activity to the remote data-loading service. On connection it stores the
 * binder as the activity's loadDataService and registers a ProgramLoadCallback to receive loaded
 * guide data. On disconnection it clears that reference, so code that uses loadDataService must
 * handle null.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.telvirex.multiscreen.remote.ILoadDataService;

final class LoadDataServiceConnection implements ServiceConnection {
    final PhoneDvbPlayActivity activity;

    private LoadDataServiceConnection(PhoneDvbPlayActivity context) {
	this.activity = context;
    }

    /**
     * The byte argument is unused; this constructor only delegates to the private one.
     */
    LoadDataServiceConnection(PhoneDvbPlayActivity context, byte b) {
	this(context);
    }

    public final void onServiceConnected(ComponentName componentName, IBinder service) {
	Log.v("PhoneDvbPlayActivity", "LoadDataServiceBinder onServiceConnected");
	activity.loadDataService = ((ILoadDataService)service);
	try {
		activity.loadDataService.registerCallback(new ProgramLoadCallback(activity, (byte)0));
	} catch (RemoteException e) {
		e.printStackTrace();
	}
    }

    public final void onServiceDisconnected(ComponentName componentName) {
	activity.loadDataService = null;
    }
}
