package com.android.dlna.server.services.dms;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmsExtendCallback. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmsExtendCallbackStub extends Binder implements DmsExtendCallback {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dms.IDmsExtendCallback";

	public DmsExtendCallbackStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmsExtendCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmsExtendCallback)
			return (DmsExtendCallback) local;
		return new DmsExtendCallbackProxy(obj);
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
			String channelId = data.readString();
			String eventType = data.readString();
			boolean set = data.readInt() != 0;
			String title = data.readString();
			String startTime = data.readString();
			String endTime = data.readString();
			String result = this.query(channelId, eventType, set, title, startTime, endTime);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			String ip = data.readString();
			String userAgent = data.readString();
			this.notify(ip, userAgent);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
