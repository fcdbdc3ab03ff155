/*
 * Receiving-side Binder base for ILoadDataServiceCallback: subclasses implement onLoaded, and
 * onTransact decodes its one transaction. asInterface gives callers this object directly
 * in-process or a LoadDataCallbackProxy otherwise.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class LoadDataCallbackStub extends Binder implements ILoadDataServiceCallback {
	
	/**
	 * Returns null for a null binder, the local object when one is attached under DESC, and
	 * otherwise a new proxy.
	 */
	public static ILoadDataServiceCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESC);
		
        if (((iin != null)) && ((iin instanceof ILoadDataServiceCallback))) {
            return (ILoadDataServiceCallback) iin;
        }
		
        return new LoadDataCallbackProxy(obj);
	}
	
	public LoadDataCallbackStub() {
		// Attaching under DESC is what lets asInterface find this object without a proxy.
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
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESC);
				return true;
			}
			case TRANSACTION_onLoaded: {
				// Arguments are read in the order the proxy writes them, so both sides must change
				// together.
				data.enforceInterface(DESC);
				
				int type = data.readInt();
				int state = data.readInt();
				String url = data.readString();
				long duration = data.readLong();
				long current = data.readLong();
				
				onLoaded(type, state, url, duration, current);
				
				reply.writeNoException();
				return true;
			}
			
		}
		
		return super.onTransact(code, data, reply, flags);
	}
	
	private static final String DESC = "com.telvirex.multiscreen.aidl.ILoadDataServiceCallback";
	/**
	 * The only call code, so any other code goes to Binder's default handling.
	 */
	static final int TRANSACTION_onLoaded = IBinder.FIRST_CALL_TRANSACTION;
}
