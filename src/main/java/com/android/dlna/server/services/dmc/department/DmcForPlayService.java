/*
 * Bound Android service that links play clients to DmcClient. onCreate builds the client callback
 * list and a PlayerCallbackExecutor, then binds to DmcClient with a PlayServiceConnection, which
 * registers that executor as a renderer listener once connected. Clients reach the service through
 * the PlayServiceStub returned by onBind, and onDestroy removes the listener and unbinds.
 */
package com.android.dlna.server.services.dmc.department;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.services.SemaphoreCallbackList;
import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.DmcMediaInfoCallback;

public class DmcForPlayService extends Service {
	private final String tag = "DmcForPlayService";
	private final IBinder binder;
	private ServiceHandle serviceHandle = null;
	DmcMediaInfoCallback playerCallback;
	SemaphoreCallbackList callbacks = null;

	public DmcForPlayService() {
		this.binder = new PlayServiceStub(this, this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		// Both fields are set before bindContext because the connection reads playerCallback and
		// the executor reads callbacks.
		this.callbacks = new SemaphoreCallbackList();
		this.playerCallback = new PlayerCallbackExecutor(this);

		DmcClient mDmcClient = DmcClient.getInstance();
		this.serviceHandle = mDmcClient.bindContext(this, new PlayServiceConnection(this));
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Log.v("DmcForPlayService", "on Destroy");
		DmcClient.getInstance().removeRendererListener(this.playerCallback);
		DmcClient.getInstance().unbind(this.serviceHandle);
		super.onDestroy();
	}
}
