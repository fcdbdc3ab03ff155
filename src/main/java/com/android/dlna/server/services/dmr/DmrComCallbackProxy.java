/*
 * Turns DmrComCallback calls into synchronous Binder transactions on a remote object. Each call
 * writes the interface token and arguments, transacts, rethrows any remote exception through
 * readException, and recycles both parcels in finally.
 */
package com.android.dlna.server.services.dmr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class DmrComCallbackProxy implements DmrComCallback {
	private IBinder remoteBinder;

	DmrComCallbackProxy(IBinder remote) {
		remoteBinder = remote;
	}

	@Override
	public final void onVolumeChanged(String type, int value)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrComCallback");
			data.writeString(type);
			data.writeInt(value);
			// Code 1 and the argument order must match case 1 in DmrComCallbackStub.
			remoteBinder.transact(1, data, reply,
					0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public final void onMuteChanged(String type, boolean isMute)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrComCallback");
			data.writeString(type);
			// The boolean is sent as an int, 1 for muted and 0 otherwise, and the stub reads any
			// non-zero value as true.
			data.writeInt((isMute ? 1 : 0));
			remoteBinder.transact(2, data, reply,
					0);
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
}
