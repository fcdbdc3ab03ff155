package com.android.dlna.server.services.dms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of DmsExtendCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmsExtendCallbackProxy implements DmsExtendCallback {
	private final IBinder remote;

	DmsExtendCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public String query(String channelId, String eventType, boolean set, String title, String startTime, String endTime) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dms.IDmsExtendCallback");
			data.writeString(channelId);
			data.writeString(eventType);
			data.writeInt(set ? 1 : 0);
			data.writeString(title);
			data.writeString(startTime);
			data.writeString(endTime);
			remote.transact(1, data, reply, 0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public void notify(String ip, String userAgent) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dms.IDmsExtendCallback");
			data.writeString(ip);
			data.writeString(userAgent);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
