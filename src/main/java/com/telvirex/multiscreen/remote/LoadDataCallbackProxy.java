/*
 * Client-side proxy that sends onLoaded to a remote ILoadDataServiceCallback as one synchronous
 * Binder transaction.
 */
package com.telvirex.multiscreen.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class LoadDataCallbackProxy implements ILoadDataServiceCallback {
	LoadDataCallbackProxy(IBinder remote) {
		mRemote = remote;
	}
	
	public IBinder asBinder() {
		return mRemote;
	}
	
	@Override
	public void onLoaded(int type, int state, String url, long duration, long current) throws RemoteException {
		Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Fields are written as type, state, url, duration, current, the exact order
            // LoadDataCallbackStub reads them.
            data.writeInterfaceToken(DESC);
            data.writeInt(type);
            data.writeInt(state);
            data.writeString(url);
            data.writeLong(duration);
            data.writeLong(current);
            mRemote.transact(LoadDataCallbackStub.TRANSACTION_onLoaded, data, reply, 0);
			// Rethrows any exception recorded by the remote callback.
			reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
	}
	
	/**
	 * Must match LoadDataCallbackStub's DESC, or the receiving side rejects the call.
	 */
	private static final String DESC = "com.telvirex.multiscreen.aidl.ILoadDataServiceCallback";
	private IBinder mRemote;
}
