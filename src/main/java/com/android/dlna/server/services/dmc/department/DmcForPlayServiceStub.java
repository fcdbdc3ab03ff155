package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of DmcForPlayService2. The service runs in the app's own process, so a
 * bind returns the service object itself and no transaction runs.
 */
public abstract class DmcForPlayServiceStub extends Binder implements DmcForPlayService2 {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.IDmcForPlayService";

	public DmcForPlayServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcForPlayService2 asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcForPlayService2)
			return (DmcForPlayService2) local;
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
