package com.android.dlna.server.services.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmsComCallback. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmsComCallbackStub extends Binder implements DmsComCallback {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dms.IDmsComCallback";

	public DmsComCallbackStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmsComCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmsComCallback)
			return (DmsComCallback) local;
		return new DmsComCallbackProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION:
			reply.writeString(DESCRIPTOR);
			return true;
		}
		return super.onTransact(code, data, reply, flags);
	}
}
