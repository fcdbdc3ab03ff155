package com.android.dlna.server.services.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of DmsService. The service runs in the app's own process, so a
 * bind returns the service object itself and no transaction runs.
 */
public abstract class DmsServiceStub extends Binder implements DmsService {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dms.IDmsService";

	public DmsServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmsService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmsService)
			return (DmsService) local;
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
