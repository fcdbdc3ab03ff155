package com.android.dlna.server.services.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmsService. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmsServiceStub extends Binder implements DmsService {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dms.IDmsService";

	public DmsServiceStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmsService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmsService)
			return (DmsService) local;
		return new DmsServiceProxy(obj);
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
		case 1: {
			data.enforceInterface(DESCRIPTOR);
			this.start();
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			String result = this.getStatus();
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			DmsComCallback callback = DmsComCallbackStub.asInterface(data.readStrongBinder());
			this.addComCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			DmsComCallback callback = DmsComCallbackStub.asInterface(data.readStrongBinder());
			this.removeComCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			DmsExtendCallback callback = DmsExtendCallbackStub.asInterface(data.readStrongBinder());
			this.addExtendCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			DmsExtendCallback callback = DmsExtendCallbackStub.asInterface(data.readStrongBinder());
			this.removeExtendCallback(callback);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
