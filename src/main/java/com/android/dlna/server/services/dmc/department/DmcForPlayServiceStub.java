package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of IDmcForPlayService. The service runs in the app's own process, so a
 * bind returns the service object itself and no transaction runs.
 */
public abstract class DmcForPlayServiceStub extends Binder implements IDmcForPlayService {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.IDmcForPlayService";

	public DmcForPlayServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static IDmcForPlayService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IDmcForPlayService)
			return (IDmcForPlayService) local;
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
