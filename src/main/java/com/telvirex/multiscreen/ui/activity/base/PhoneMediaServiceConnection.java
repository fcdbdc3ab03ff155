/*
 * Follows the binding to the playback service for a PhoneMediaBaseActivity. On connect, it
 * registers the activity's mediaListener with the shared PlayServiceClient and then tells the
 * activity that media is prepared. On disconnect, it logs the event and passes the activity to the
 * static onServiceLost.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.services.dmc.department.PlayServiceClient;

final class PhoneMediaServiceConnection implements ServiceConnection {
    final PhoneMediaBaseActivity activity;

    private PhoneMediaServiceConnection(PhoneMediaBaseActivity activity) {
        this.activity = activity;
    }

    PhoneMediaServiceConnection(PhoneMediaBaseActivity activity, byte b) {
        this(activity);
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The callback is registered before onMediaPrepared runs, so the activity is already
        // listening by then.
        PlayServiceClient.getInstance().registerCallback(activity.mediaListener);
        activity.onMediaPrepared();
    }

    @Override
    public void onServiceDisconnected(ComponentName className) {
        Log.v("PhoneMediaBaseActivity", "DmcForPlayServiceBinder onServiceDisconnected");
        PhoneMediaBaseActivity.onServiceLost(activity);
    }
}
