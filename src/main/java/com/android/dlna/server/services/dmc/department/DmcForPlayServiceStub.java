package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of DmcForPlayService2. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class DmcForPlayServiceStub extends Binder implements DmcForPlayService2 {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.IDmcForPlayService";

	public DmcForPlayServiceStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static DmcForPlayService2 asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof DmcForPlayService2)
			return (DmcForPlayService2) local;
		return new DmcForPlayServiceProxy(obj);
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
			String contentId = data.readString();
			String uuid = data.readString();
			int index = data.readInt();
			String result = this.queryPlayInfo(contentId, uuid, index);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			this.play();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface(DESCRIPTOR);
			this.pause();
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface(DESCRIPTOR);
			this.stop();
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface(DESCRIPTOR);
			int seconds = data.readInt();
			this.seekTo(seconds);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface(DESCRIPTOR);
			String state = data.readString();
			this.setUrl(state);
			reply.writeNoException();
			return true;
		}
		case 7: {
			data.enforceInterface(DESCRIPTOR);
			String udn = data.readString();
			this.setSource(udn);
			reply.writeNoException();
			return true;
		}
		case 8: {
			data.enforceInterface(DESCRIPTOR);
			DmcForPlayCallback callback = DmcForPlayCallbackStub.asInterface(data.readStrongBinder());
			this.addCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 9: {
			data.enforceInterface(DESCRIPTOR);
			DmcForPlayCallback callback = DmcForPlayCallbackStub.asInterface(data.readStrongBinder());
			this.removeCallback(callback);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
