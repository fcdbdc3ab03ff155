/*
 * Keeps one lazily created connector whose service class is DmcForSearchService; the inherited
 * ServiceConnector does the binding. Both hooks here are empty, so a caller reaches the binder
 * through its own connection.
 */
package com.android.dlna.server.services.dmc.department;

import android.os.IBinder;

import com.android.dlna.server.services.ServiceConnector;

/**
 * Singleton that binds DmcForSearchService; the caller's own connection gets the binder.
 */
public final class DmcForSearchServiceClient extends ServiceConnector {
	private static DmcForSearchServiceClient instance = null;

	public static DmcForSearchServiceClient getInstance() {
		// The service class is set only on first creation, before the instance is handed out.
		if (instance == null) {
			instance = new DmcForSearchServiceClient();
			instance.setServiceClass(DmcForSearchService.class);
		}
		return instance;
	}

	@Override
	protected final void onServiceBound(IBinder service) {
	}

	@Override
	protected final void onLastUnbind() {
	}
}
