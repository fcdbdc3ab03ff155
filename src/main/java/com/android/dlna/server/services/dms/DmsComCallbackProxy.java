package com.android.dlna.server.services.dms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller side of DmsComCallback in another process: each call writes the token and the arguments, then
 * transacts and waits.
 */
final class DmsComCallbackProxy implements DmsComCallback {
	private final IBinder remote;

	DmsComCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}
}
