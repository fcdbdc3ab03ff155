/*
 * Client-side Binder proxy that turns each IDlnaJavaMediaControlService call into a synchronous
 * transaction on a remote object. Each method obtains a request and a reply Parcel, writes the
 * interface token, marshals its arguments, sends them with the matching DlnaJavaMediaControlStub
 * transaction code, rethrows any remote exception and reads the result. The token, codes and
 * argument order must match what DlnaJavaMediaControlStub.onTransact reads, or the remote side
 * rejects or misreads the call.
 */
package com.telvirex.multiscreen.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.dlna.server.MediaDeviceInfo;

final class DlnaJavaMediaControlProxy implements IDlnaJavaMediaControlService {
	
	/**
	 * Package-private; DlnaJavaMediaControlStub.asInterface creates it only when the binder is not
	 * in this process.
	 */
	DlnaJavaMediaControlProxy(IBinder remote) {
		mRemote = remote;
	}
	
	/**
	 * Returns the wrapped remote binder, not this object, so two proxies over one binder share the
	 * same identity.
	 */
	public IBinder asBinder() {
        return mRemote;
	}

	@Override
	public void start() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
			// Flags 0 makes the call synchronous, so the thread blocks until the remote side
			// replies.
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_start, data, reply, 0);
			// Rethrows an exception recorded by the remote side; on success the stub wrote a
			// no-exception header that this consumes.
			reply.readException();
        } finally {
            // Recycling in finally returns both Parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void stop() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_stop, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void resume() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_resume, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void pause() throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_pause, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void seekTo(String urlpos) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
            // A null urlpos is allowed and reaches the remote seekTo as null.
            data.writeString(urlpos);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_seekTo, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public String getDeviceInfo(String UDN) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
            data.writeString(UDN);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_getDeviceInfo, data, reply, 0);
			reply.readException();
            // The string is read only after the exception header, matching the stub, which writes
            // writeNoException before the return value.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void setUrl(String url) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
            data.writeString(url);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_setUrl, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void selectDevice(MediaDeviceInfo dev) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
            // A presence flag precedes the object: 1 then the device fields, or 0 alone for null;
            // the stub reads the flag to decide whether to unparcel.
            if (dev != null) {
                data.writeInt(1);
                dev.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_selectDevice, data, reply, 0);
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public boolean isConnected(String UDN) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESC);
            data.writeString(UDN);
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_isConnected, data, reply, 0);
			reply.readException();
            // The stub writes 1 for true and 0 for false, so any non-zero value means connected.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	@Override
	public void setDevice(MediaDeviceInfo dev) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESC);
			// Same presence-flag layout as selectDevice, sent under a different transaction code.
			if (dev != null) {
				data.writeInt(1);
				dev.writeToParcel(data, 0);
			} else {
				data.writeInt(0);
			}
			mRemote.transact(DlnaJavaMediaControlStub.TRANSACTION_setDevice, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
	
	/**
	 * Must equal DlnaJavaMediaControlStub's DESCRIPTOR, or enforceInterface on the receiving side
	 * throws SecurityException.
	 */
	private static final String DESC = "com.telvirex.multiscreen.aidl.IDlnaJavaMediaControlService";
    private IBinder mRemote;
}
