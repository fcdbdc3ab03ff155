/*
 * Connection that DmcForPlayService hands to DmcClient.bindContext. Once connected, it registers
 * the service's PlayerCallbackExecutor as a renderer listener; disconnection does nothing, and the
 * listener is removed only in DmcForPlayService.onDestroy.
 */
package com.android.dlna.server.services.dmc.department;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.services.dmc.DmcClient;

final class PlayServiceConnection implements ServiceConnection {
	final DmcForPlayService service;

	PlayServiceConnection(DmcForPlayService service2) {
		this.service = service2;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder binder) {
		Log.v("DmcForPlayService", "DmcForPlayServiceConnection");
		DmcClient.getInstance().addRendererListener(this.service.playerCallback);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
	}
}
