/*
 * Client side of the IPhoneDlnaCallback binder interface. Each method takes a fresh Parcel from
 * begin, which starts it with the interface token. It then writes its arguments in a fixed order
 * and hands the Parcel to call. call sends it with a transaction code from PhoneDlnaCallbackStub
 * and waits for the reply. The stub on the other side must read the same values in the same order,
 * or every later field is read wrong.
 */
package com.telvirex.multiscreen.remote;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Sends IPhoneDlnaCallback calls to a remote callback binder, writing the arguments in the order
 * PhoneDlnaCallbackStub reads them.
 */
final class PhoneDlnaCallbackProxy implements IPhoneDlnaCallback {
	/**
	 * Interface token written first into every request, so the receiving side can check that the
	 * call is meant for this interface.
	 */
	private static final String DESC = "com.telvirex.multiscreen.aidl.IPhoneDlnaCallback";
	private final IBinder remote;

	PhoneDlnaCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Flags 0 make the transaction two-way, so this blocks until the remote side replies, and
	 * readException rethrows any exception the remote wrote. Both parcels are recycled in finally,
	 * even on failure, so a caller must not touch data after this returns.
	 */
	private void call(int code, Parcel data) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	private static Parcel begin() {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken(DESC);
		return data;
	}

	@Override
	public void start() throws RemoteException {
		Parcel data = begin();
		call(PhoneDlnaCallbackStub.code_start, data);
	}

	@Override
	public void onNext(String path) throws RemoteException {
		Parcel data = begin();
		data.writeString(path);
		call(PhoneDlnaCallbackStub.code_onNext, data);
	}

	@Override
	public void onStop() throws RemoteException {
		Parcel data = begin();
		call(PhoneDlnaCallbackStub.code_onStop, data);
	}

	@Override
	public void onResume(String UDN) throws RemoteException {
		Parcel data = begin();
		data.writeString(UDN);
		call(PhoneDlnaCallbackStub.code_onResume, data);
	}

	@Override
	public void onPause() throws RemoteException {
		Parcel data = begin();
		call(PhoneDlnaCallbackStub.code_onPause, data);
	}

	@Override
	public void onInfo(String UDN, String info) throws RemoteException {
		Parcel data = begin();
		data.writeString(UDN);
		data.writeString(info);
		call(PhoneDlnaCallbackStub.code_onInfo, data);
	}

	@Override
	public void onReady(boolean ready) throws RemoteException {
		Parcel data = begin();
		// The boolean goes as an int, 1 or 0, so the reading side must read an int.
		data.writeInt(ready ? 1 : 0);
		call(PhoneDlnaCallbackStub.code_onDeviceRendertReady, data);
	}

	@Override
	public void setSize(int width, int height) throws RemoteException {
		Parcel data = begin();
		data.writeInt(width);
		data.writeInt(height);
		call(PhoneDlnaCallbackStub.code_setSize, data);
	}

	@Override
	public void onDeviceEvent(String event_type, String UDN, String value, String unit) throws RemoteException {
		Parcel data = begin();
		data.writeString(event_type);
		data.writeString(UDN);
		data.writeString(value);
		data.writeString(unit);
		call(PhoneDlnaCallbackStub.code_onDeviceEvent, data);
	}

	@Override
	public void onError(String err) throws RemoteException {
		Parcel data = begin();
		data.writeString(err);
		call(PhoneDlnaCallbackStub.code_onError, data);
	}

	@Override
	public void onDuration(String UDN) throws RemoteException {
		Parcel data = begin();
		data.writeString(UDN);
		call(PhoneDlnaCallbackStub.code_onDuration, data);
	}

	@Override
	public void onComplete() throws RemoteException {
		Parcel data = begin();
		call(PhoneDlnaCallbackStub.code_onComplete, data);
	}
}
