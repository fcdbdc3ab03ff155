/*
 * Connection that DmcForSearchService passes to DmcClient.bindContext. Each time it connects, it
 * creates a new SearchCallbackExecutor for that service and adds it with addDmcListener;
 * disconnection does nothing.
 */
package com.android.dlna.server.services.dmc.department;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.services.dmc.DmcClient;

final class SearchServiceConnection implements ServiceConnection {
	final DmcForSearchService service;

	SearchServiceConnection(DmcForSearchService service) {
		this.service = service;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder binder) {
		Log.v("DmcForSearchService", "DmcForSearchConnection");
		DmcClient.getInstance().addDmcListener(new SearchCallbackExecutor(this.service));
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}
}
