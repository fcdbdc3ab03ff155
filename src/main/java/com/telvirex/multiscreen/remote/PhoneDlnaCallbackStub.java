/*
 * Receiving-side Binder base for IPhoneDlnaCallback: subclasses implement the twelve events, and
 * onTransact maps each transaction code to one of them after checking the interface token.
 * asInterface returns this object directly in the same process and otherwise wraps the binder in
 * PhoneDlnaCallbackProxy. Argument order inside each case is the wire format, so the sending side
 * must write fields in exactly this order.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class PhoneDlnaCallbackStub extends Binder implements IPhoneDlnaCallback {
	/**
	 * A null binder gives null, a local binder gives the object itself, and any other binder gets
	 * a new PhoneDlnaCallbackProxy.
	 */
	public static IPhoneDlnaCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESC);
        if (((iin != null)) && ((iin instanceof IPhoneDlnaCallback))) {
            return (IPhoneDlnaCallback) iin;
        }
        return new PhoneDlnaCallbackProxy(obj);
	}
	
	public PhoneDlnaCallbackStub() {
		// Attaching under DESC lets queryLocalInterface return this object for in-process callers.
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
			// Answers the framework's descriptor query without calling any event method.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESC);
				return true;
			}
			case code_start: {
				data.enforceInterface(DESC);
				start();
				reply.writeNoException();
				return true;
			}
			case code_onDeviceRendertReady : {
				data.enforceInterface(DESC);
				// The flag arrives as an int, so 0 means not ready and any other value means
				// ready.
				int value = data.readInt();
				onReady(value != 0);
				reply.writeNoException();
				return true;
			}
			case code_setSize : {
				data.enforceInterface(DESC);
				// Width is read before height.
				int width = data.readInt();
				int height = data.readInt();
				setSize(width, height);
				reply.writeNoException();
				return true;
			}
			case code_onDeviceEvent : {
				data.enforceInterface(DESC);
				// Four strings are read in order: event type, UDN, value, unit.
				String event_type = data.readString();
				String UDN = data.readString();
				String value = data.readString();
				String unit = data.readString();
				onDeviceEvent(event_type, UDN, value, unit);
				reply.writeNoException();
				return true;
			}
			case code_onError : {
				data.enforceInterface(DESC);
				String err = data.readString();
				onError(err);
				reply.writeNoException();
				return true;
			}
			case code_onDuration : {
				data.enforceInterface(DESC);
				String UDN = data.readString();
				onDuration(UDN);
				reply.writeNoException();
				return true;
			}
			case code_onInfo : {
				data.enforceInterface(DESC);
				// UDN comes first, then the info string passed on as data.
				String UDN = data.readString();
				String info = data.readString();
				onInfo(UDN, info);
				reply.writeNoException();
				return true;
			}
			case code_onResume : {
				data.enforceInterface(DESC);
				String UDN = data.readString();
				onResume(UDN);
				reply.writeNoException();
				return true;
			}
			case code_onPause : {
				data.enforceInterface(DESC);
				onPause();
				reply.writeNoException();
				return true;
			}
			case code_onStop : {
				data.enforceInterface(DESC);
				onStop();
				reply.writeNoException();
				return true;
			}
			case code_onComplete : {
				data.enforceInterface(DESC);
				onComplete();
				reply.writeNoException();
				return true;
			}
			case code_onNext : {
				data.enforceInterface(DESC);
				// The single string is passed on as the path argument of onNext.
				String url = data.readString();
				onNext(url);
				reply.writeNoException();
				return true;
			}
		}
		
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
	/**
	 * The codes do not follow the interface's declaration order, for example onReady is the first
	 * code and start is offset 4, so senders must use these constants rather than method
	 * positions.
	 */
	static final  int code_onDeviceRendertReady = IBinder.FIRST_CALL_TRANSACTION;
	static final int code_onNext = IBinder.FIRST_CALL_TRANSACTION + 1;
	static final  int code_onDeviceEvent = IBinder.FIRST_CALL_TRANSACTION + 2;
	static final  int code_onResume = IBinder.FIRST_CALL_TRANSACTION + 3;
	static final  int code_start = IBinder.FIRST_CALL_TRANSACTION + 4;
	static final  int code_onError = IBinder.FIRST_CALL_TRANSACTION + 5;
	static final  int code_onInfo = IBinder.FIRST_CALL_TRANSACTION + 6;
	static final  int code_setSize = IBinder.FIRST_CALL_TRANSACTION + 7;
	static final  int code_onStop = IBinder.FIRST_CALL_TRANSACTION + 8;
	static final  int code_onPause = IBinder.FIRST_CALL_TRANSACTION + 9;
	static final  int code_onDuration = IBinder.FIRST_CALL_TRANSACTION + 10;
	static final  int code_onComplete = IBinder.FIRST_CALL_TRANSACTION + 11;
	/**
	 * Token every request must carry; enforceInterface in each case throws SecurityException on a
	 * mismatch.
	 */
	private static final String DESC = "com.telvirex.multiscreen.aidl.IPhoneDlnaCallback";
}
