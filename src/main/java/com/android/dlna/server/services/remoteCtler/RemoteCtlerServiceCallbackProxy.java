/*
 * Delivers remote-control events (input, messages, device changes, state, closing and errors) to a
 * callback in another process through the held IBinder. Each of the six methods packs the
 * interface token and its arguments into an obtained Parcel, then calls transact with its own code
 * from 1 to 6 and flag 0, so the caller blocks until the reply. It then rethrows any exception
 * written into the reply, and both parcels are recycled in finally on every path. The receiver
 * decodes by code and position, so codes and argument order must stay in step with the receiving
 * stub.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of IRemoteCtlerServiceCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class RemoteCtlerServiceCallbackProxy implements IRemoteCtlerServiceCallback {
	/**
	 * Binder of the callback object; asBinder returns it unchanged.
	 */
	private final IBinder remote;

	RemoteCtlerServiceCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	@Override
	public void notifyInput(String cmd, String udn, String downX, String downY) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			// The input event travels as four strings in the order cmd, udn, downX, downY, so the
			// coordinates are sent as text, not as numbers.
			data.writeString(cmd);
			data.writeString(udn);
			data.writeString(downX);
			data.writeString(downY);
			remote.transact(1, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyMessage(String msg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			data.writeString(msg);
			remote.transact(2, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyDevice(int event, String deviceName, String udn, String ip, String port) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			// The int event goes first, then the four device strings, so the receiver must read
			// one int before the strings.
			data.writeInt(event);
			data.writeString(deviceName);
			data.writeString(udn);
			data.writeString(ip);
			data.writeString(port);
			remote.transact(3, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyState(int cmd, String value) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			// Same int-then-string layout as notifyDevice; code 4 tells the receiver which method
			// to run.
			data.writeInt(cmd);
			data.writeString(value);
			remote.transact(4, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyClosed(String udn) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			data.writeString(udn);
			remote.transact(5, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void notifyError(String msg) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken("com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback");
			data.writeString(msg);
			// notifyError has the same one-string layout as notifyMessage; only the code, 6
			// against 2, tells them apart.
			remote.transact(6, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
