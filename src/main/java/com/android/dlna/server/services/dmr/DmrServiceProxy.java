/*
 * Client-side proxy for DmrService. Each method writes the interface token, plus a callback binder
 * where one is needed, sends a synchronous transaction and rethrows any remote exception through
 * readException. Transaction codes must match DmrServiceStub.onTransact: 1 is start and 2 is stop,
 * 3 and 4 register and unregister a com callback, and 5 and 6 do the same for an extend callback.
 */
package com.android.dlna.server.services.dmr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class DmrServiceProxy implements DmrService {
	private IBinder remoteBinder;

	DmrServiceProxy(IBinder remote) {
		remoteBinder = remote;
	}

	@Override
	public final void start() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			// Flags 0 makes the call wait for the reply, so readException can report a failure
			// raised by the remote start.
			remoteBinder.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			// Both parcels come from a pool and are returned here even when transact or
			// readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void registerExtendCallback(DmrExtendCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			// A null callback is sent as a null binder, and the stub's asInterface turns it back
			// into null.
			data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			remoteBinder.transact(5, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void registerComCallback(DmrComCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			remoteBinder.transact(3, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final IBinder asBinder() {
		return remoteBinder;
	}

	@Override
	public final void stop() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			remoteBinder.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void unregisterExtendCallback(DmrExtendCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			remoteBinder.transact(6, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void unregisterComCallback(DmrComCallback callback)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrService");
			data.writeStrongBinder((callback != null ? callback.asBinder()
					: null));
			remoteBinder.transact(4, data,
					reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
