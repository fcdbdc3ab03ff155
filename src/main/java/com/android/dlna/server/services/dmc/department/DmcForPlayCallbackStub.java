package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmcForPlayCallback. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmcForPlayCallbackStub extends Binder implements DmcForPlayCallback {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.IDmcForPlayCallback";

	public DmcForPlayCallbackStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcForPlayCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcForPlayCallback)
			return (DmcForPlayCallback) local;
		return new DmcForPlayCallbackProxy(obj);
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
			String position = data.readString();
			this.onPlayError(position);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			String duration = data.readString();
			this.onPlayComplete(duration);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			String state = data.readString();
			this.onPlayStart(state);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			String duration = data.readString();
			this.onPlayPause(duration);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			String position = data.readString();
			this.onPlayStop(position);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			String state = data.readString();
			String status = data.readString();
			this.onPlayInfo(state, status);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
