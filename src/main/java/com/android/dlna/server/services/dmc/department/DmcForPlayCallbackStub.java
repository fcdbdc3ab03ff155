package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;

/**
 * Binder side of DmcForPlayCallback. Its services run in the app's own process and
 * take the callback object itself.
 */
public abstract class DmcForPlayCallbackStub extends Binder implements DmcForPlayCallback {
	@Override
	public IBinder asBinder() {
		return this;
	}
}
