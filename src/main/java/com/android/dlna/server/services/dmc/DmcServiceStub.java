package com.android.dlna.server.services.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of DmcControlService. The service runs in the app's own process, so a
 * bind returns the service object itself and no transaction runs.
 */
public abstract class DmcServiceStub extends Binder implements DmcControlService {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.IDmcControlService";

	public DmcServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcControlService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcControlService)
			return (DmcControlService) local;
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
