/*
 * Declares the twelve events a remote side reports to a DLNA client, such as readiness, playback
 * state, device events, errors and size. PhoneDlnaCallbackStub decodes each one from its own
 * transaction code.
 */
package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPhoneDlnaCallback extends IInterface {
	void start() throws RemoteException;
	void onNext(String path) throws RemoteException;
	void onStop() throws RemoteException;
	void onResume(String UDN) throws RemoteException;
	void onPause() throws RemoteException;
	void onInfo(String UDN, String data) throws RemoteException;
	/**
	 * Carried over Binder as an int, where any non-zero value means ready.
	 */
	void onReady(boolean ready) throws RemoteException;
	void setSize(int width, int height) throws RemoteException;
	void onDeviceEvent(String event_type, String UDN, String value, String unit) throws RemoteException;
	void onError(String err) throws RemoteException;
	void onDuration(String UDN) throws RemoteException;
	void onComplete() throws RemoteException;
}
