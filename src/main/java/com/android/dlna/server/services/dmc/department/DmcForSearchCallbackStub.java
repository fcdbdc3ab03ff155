package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of DmcForSearchCallback. Its services run in the app's own process and
 * take the callback object itself.
 */
public abstract class DmcForSearchCallbackStub extends Binder implements DmcForSearchCallback {
	@Override
	public IBinder asBinder() {
		return this;
	}
}
