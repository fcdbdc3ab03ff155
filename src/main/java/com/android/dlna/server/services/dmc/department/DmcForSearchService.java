/*
 * Bound service for device search clients. onCreate binds to DmcClient with a
 * SearchServiceConnection, which adds a SearchCallbackExecutor that fans device events out to the
 * callback list. onBind returns a WeakSearchServiceStub for clients.
 */
package com.android.dlna.server.services.dmc.department;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.android.dlna.server.services.SemaphoreCallbackList;
import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.dmc.DmcClient;

public class DmcForSearchService extends Service {
	private IBinder binder;
	SemaphoreCallbackList callbacks = null;
	private ServiceHandle serviceHandle = null;

	public DmcForSearchService() {
		this.binder = new WeakSearchServiceStub(this, this);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return this.binder;
	}

	@Override
	public void onCreate() {
		this.serviceHandle = DmcClient.getInstance().bindContext(this, new SearchServiceConnection(this));
		this.callbacks = new SemaphoreCallbackList();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// The null check and reset keep a repeated onDestroy from unbinding the same handle twice.
		if (this.serviceHandle != null) {
			DmcClient.getInstance().unbind(this.serviceHandle);
			this.serviceHandle = null;
		}
		super.onDestroy();
	}
}
