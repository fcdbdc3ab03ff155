package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.dlna.server.MediaDeviceInfo;

/**
 * Binder side of DmcForSearchCallback. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmcForSearchCallbackStub extends Binder implements DmcForSearchCallback {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.IDmcForSearchCallback";

	public DmcForSearchCallbackStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcForSearchCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcForSearchCallback)
			return (DmcForSearchCallback) local;
		return new DmcForSearchCallbackProxy(obj);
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
			MediaDeviceInfo deviceInfo = data.readInt() != 0 ? (MediaDeviceInfo) MediaDeviceInfo.CREATOR.createFromParcel(data) : null;
			this.onDeviceAdded(deviceInfo);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			MediaDeviceInfo deviceInfo = data.readInt() != 0 ? (MediaDeviceInfo) MediaDeviceInfo.CREATOR.createFromParcel(data) : null;
			this.onDeviceUpdated(deviceInfo);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			this.onSearchError(udn);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			this.onSearchStop(udn);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
