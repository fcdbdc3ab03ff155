/*
 * Server-side Binder base for IDlnaJavaMediaControlService: subclasses implement the ten methods,
 * and onTransact unpacks each incoming transaction code into one call. asInterface is the client
 * entry point. It returns this object directly inside the same process and otherwise wraps the
 * binder in DlnaJavaMediaControlProxy, which encodes calls with the codes declared here.
 */
package com.telvirex.multiscreen.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.android.dlna.server.MediaDeviceInfo;

public abstract class DlnaJavaMediaControlStub extends Binder implements IDlnaJavaMediaControlService {
	
	public DlnaJavaMediaControlStub() {
		// Registers this object under DESCRIPTOR so queryLocalInterface in the same process
		// returns it instead of a proxy.
		attachInterface(this, DESCRIPTOR);
	}
	
	/**
	 * A null binder gives null, a local binder gives the object itself with no marshalling, and
	 * any other binder gets a new proxy.
	 */
	public static IDlnaJavaMediaControlService asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
        if (((iin != null)) && ((iin instanceof IDlnaJavaMediaControlService))) {
            return (IDlnaJavaMediaControlService) iin;
        }
        return new DlnaJavaMediaControlProxy(obj);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply,
			int flags) throws RemoteException {
		switch (code) {
			// Answers the framework's interface query with the descriptor string.
			case INTERFACE_TRANSACTION:
			{
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_stop:
			{
				// Each case first checks the request token and throws SecurityException if the
				// caller used another interface name.
				data.enforceInterface(DESCRIPTOR);
				stop();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_pause:
			{
				data.enforceInterface(DESCRIPTOR);
				pause();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_start:
			{
				data.enforceInterface(DESCRIPTOR);
				start();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_resume:
			{
				data.enforceInterface(DESCRIPTOR);
				resume();
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_seekTo:
			{
				data.enforceInterface(DESCRIPTOR);
				String urlpos = data.readString();
				seekTo(urlpos);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_getDeviceInfo:
			{
				// Reads the UDN, then writes the exception header before the string, the order the
				// proxy reads them in.
				data.enforceInterface(DESCRIPTOR);
				String udn = data.readString();
				String ret = getDeviceInfo(udn);
				reply.writeNoException();
				reply.writeString(ret);
				return true;
			}
			case TRANSACTION_setUrl:
			{
				data.enforceInterface(DESCRIPTOR);
				String url = data.readString();
				setUrl(url);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_selectDevice:
			{
				data.enforceInterface(DESCRIPTOR);
				// A flag of 0 means the caller sent null, so dev stays null and no device fields
				// are read.
				int arg = data.readInt();
				MediaDeviceInfo dev = null;
				if (arg != 0) {
					dev = (MediaDeviceInfo) MediaDeviceInfo.CREATOR.createFromParcel(data);
				}
				selectDevice(dev);
				reply.writeNoException();
				return true;
			}
			case TRANSACTION_isConnected:
			{
				data.enforceInterface(DESCRIPTOR);
				String UDN = data.readString();
				boolean ret = isConnected(UDN);
				reply.writeNoException();
				// The boolean travels as an int, 1 or 0, which the proxy turns back with != 0.
				reply.writeInt(ret ? 1 : 0);
				return true;
			}
			
			case TRANSACTION_setDevice:
			{
				data.enforceInterface(DESCRIPTOR);
				int arg = data.readInt();
				MediaDeviceInfo dev = null;
				if (arg != 0) {
					dev = (MediaDeviceInfo) MediaDeviceInfo.CREATOR.createFromParcel(data);
				}
				setDevice(dev);
				reply.writeNoException();
				return true;
			}
		}
		// Codes not handled above fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
	
	private static final String DESCRIPTOR = "com.telvirex.multiscreen.aidl.IDlnaJavaMediaControlService";
	/**
	 * Codes are offsets from FIRST_CALL_TRANSACTION, and the proxy uses these same constants, so
	 * both ends must agree on every number.
	 */
	static final int TRANSACTION_start
			= IBinder.FIRST_CALL_TRANSACTION + 0;
	static final int TRANSACTION_stop
			= IBinder.FIRST_CALL_TRANSACTION + 1;
	static final int TRANSACTION_isConnected
			= IBinder.FIRST_CALL_TRANSACTION + 2;
	static final int TRANSACTION_getDeviceInfo
			= IBinder.FIRST_CALL_TRANSACTION + 3;
	static final int TRANSACTION_pause
			= IBinder.FIRST_CALL_TRANSACTION + 4;
	static final int TRANSACTION_resume
			= IBinder.FIRST_CALL_TRANSACTION + 5;
	static final int TRANSACTION_setUrl
			= IBinder.FIRST_CALL_TRANSACTION + 6;
	static final int TRANSACTION_setDevice
			= IBinder.FIRST_CALL_TRANSACTION + 7;
	static final int TRANSACTION_selectDevice
			= IBinder.FIRST_CALL_TRANSACTION + 8;
	static final int TRANSACTION_seekTo
			= IBinder.FIRST_CALL_TRANSACTION + 9;
}
