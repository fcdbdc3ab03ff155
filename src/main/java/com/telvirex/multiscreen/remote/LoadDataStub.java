/*
 * Server-side Binder base for ILoadDataService: subclasses implement the five methods, and
 * onTransact decodes each transaction code into one call. Callback binders arriving in requests
 * are turned into ILoadDataServiceCallback objects through LoadDataCallbackStub.asInterface, so a
 * caller in the same process gets its own object back.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LoadDataStub extends Binder implements ILoadDataService {
	
	public LoadDataStub() {
		attachInterface(this, DESC);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESC);
				return true;
			}
			case TRANSACTION_registerCallback:
			{
				data.enforceInterface(DESC);
				// A null binder becomes a null callback; a remote binder gets a new proxy on each
				// call.
				ILoadDataServiceCallback callback = LoadDataCallbackStub.asInterface(data.readStrongBinder());
				registerCallback(callback);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setPath:
			{
				data.enforceInterface(DESC);
				String filePath = data.readString();
				setPath(filePath);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_onProgress:
			{
				data.enforceInterface(DESC);
				
				// State is read before percent, so callers must write them in that order.
				int state = data.readInt();
				int percent = data.readInt();
				
				onProgress(state, percent);
				
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_setState:
			{
				data.enforceInterface(DESC);
				
				int type = data.readInt();
				int state = data.readInt();
				
				setState(state);
				
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_unregisterCallback:
			{
				data.enforceInterface(DESC);
				// The proxy built here is a new object each time, so finding the callback passed
				// at registration means comparing asBinder() values, not object identity.
				ILoadDataServiceCallback callback = LoadDataCallbackStub.asInterface(data.readStrongBinder());
				unregisterCallback(callback);
				reply.writeNoException();
				return true;
			}
		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
	private static final String DESC = "com.telvirex.multiscreen.aidl.ILoadDataService";
	/**
	 * Each code is a fixed offset from FIRST_CALL_TRANSACTION that the sending side must use
	 * unchanged.
	 */
	static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_onProgress = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_setState = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_setPath = IBinder.FIRST_CALL_TRANSACTION + 4;
}
