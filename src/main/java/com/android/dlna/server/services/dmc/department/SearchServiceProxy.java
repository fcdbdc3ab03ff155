package com.android.dlna.server.services.dmc.department;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of SearchServiceInterface in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class SearchServiceProxy implements SearchServiceInterface {
	private final IBinder remote;

	SearchServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void addCallback(DmcForSearchCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.ISearchService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void removeCallback(DmcForSearchCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.ISearchService");
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
