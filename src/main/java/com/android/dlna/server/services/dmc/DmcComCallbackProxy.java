/*
 * Forwards device-discovery events to a callback in another process by packing each one into a
 * Parcel and sending it through the held IBinder. Each method obtains data and reply parcels,
 * writes the interface token and its arguments, and transacts with its own code (1 to 4) and flag
 * 0, so the call blocks. It then rethrows any exception the receiver wrote into the reply. The
 * receiver decodes by code and position, so the codes and the write order form the contract with
 * it.
 */
package com.android.dlna.server.services.dmc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.android.dlna.server.MediaDeviceInfo;

/**
 * Caller side of DmcComCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmcComCallbackProxy implements DmcComCallback {
	/**
	 * Binder of the receiving callback; every transaction goes through it, and asBinder hands it
	 * back unchanged.
	 */
	private final IBinder remote;

	DmcComCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void onMediaRendererAdded(MediaDeviceInfo deviceInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcComCallback");
			// A leading int marks presence: 1 followed by the device's own parcel form, or 0 alone
			// for null, so the receiver knows whether a device body follows.
			if (deviceInfo != null) { data.writeInt(1); deviceInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			// Recycling in finally returns both parcels to the pool even when transact or
			// readException throws.
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onMediaRendererRemoved(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcComCallback");
			// The udn is written as a plain string with no presence flag, unlike the device
			// argument of codes 1 and 3.
			data.writeString(udn);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onMediaServerAdded(MediaDeviceInfo deviceInfo) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcComCallback");
			if (deviceInfo != null) { data.writeInt(1); deviceInfo.writeToParcel(data, 0); } else { data.writeInt(0); }
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void onMediaServerRemoved(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcComCallback");
			data.writeString(udn);
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
