package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder side of SearchServiceInterface. Transaction codes follow the interface's declaration order,
 * starting at 1.
 */
public abstract class SearchServiceStub extends Binder implements SearchServiceInterface {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.ISearchService";

	public SearchServiceStub() {
		// In the same process asInterface then returns this object and no transaction runs.
		this.attachInterface(this, DESCRIPTOR);
	}

	public static SearchServiceInterface asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof SearchServiceInterface)
			return (SearchServiceInterface) local;
		return new SearchServiceProxy(obj);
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
			DmcForSearchCallback callback = DmcForSearchCallbackStub.asInterface(data.readStrongBinder());
			this.addCallback(callback);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface(DESCRIPTOR);
			DmcForSearchCallback callback = DmcForSearchCallbackStub.asInterface(data.readStrongBinder());
			this.removeCallback(callback);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
