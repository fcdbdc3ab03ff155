package com.android.dlna.server.services.dmc.department;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.dlna.server.MediaDeviceInfo;

/**
 * Caller side of DmcForSearchCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmcForSearchCallbackProxy implements DmcForSearchCallback {
	private final IBinder remote;

	DmcForSearchCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onDeviceAdded(MediaDeviceInfo deviceInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.IDmcForSearchCallback");
			if (deviceInfo != null) { data.writeInt(1); deviceInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onDeviceUpdated(MediaDeviceInfo deviceInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.IDmcForSearchCallback");
			if (deviceInfo != null) { data.writeInt(1); deviceInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onSearchError(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.IDmcForSearchCallback");
			data.writeString(udn);
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onSearchStop(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.department.IDmcForSearchCallback");
			data.writeString(udn);
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
