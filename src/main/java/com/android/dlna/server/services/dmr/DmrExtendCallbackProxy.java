/*
 * Sends renderer extension events (TV channel play, pairing and device binding) to a callback in
 * another process over the held IBinder. Each method writes the interface token and its arguments
 * into an obtained Parcel, then transacts with its own code (1 to 3) and flag 0, so it waits for
 * the reply. It then rethrows any exception the receiver reported, and finally recycles both
 * parcels. The receiver must read the arguments in the same order they are written here.
 */
package com.android.dlna.server.services.dmr;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of DmrExtendCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmrExtendCallbackProxy implements DmrExtendCallback {
	private final IBinder remote;

	DmrExtendCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onPlayTv(int channelId) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			data.writeInt(channelId);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onPair(String fromWhere, int visible, String pairData) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			// The wire order is fromWhere, then visible, then pairData; swapping them changes what
			// the receiver reads for code 2.
			data.writeString(fromWhere);
			data.writeInt(visible);
			data.writeString(pairData);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onBindDtvDevice(String mobileDevId, String digitalDevId, String userId, String passport) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			// The four strings go in parameter order, so the receiver reads the mobile id first
			// and the passport last.
			data.writeString(mobileDevId);
			data.writeString(digitalDevId);
			data.writeString(userId);
			data.writeString(passport);
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
