/*
 * Declares the ten media-control calls carried over Binder, which DlnaJavaMediaControlProxy sends
 * and DlnaJavaMediaControlStub dispatches. Each one throws RemoteException when the remote side
 * fails.
 */
package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

import com.android.dlna.server.MediaDeviceInfo;

public interface IDlnaJavaMediaControlService extends IInterface {
	
	void start() throws RemoteException;
	void setDevice(MediaDeviceInfo dev) throws RemoteException;
	/**
	 * The proxy and stub send this argument as a UDN string.
	 */
	boolean isConnected(String path) throws RemoteException;
	String getDeviceInfo(String UDN) throws RemoteException;
	void stop() throws RemoteException;
	void selectDevice(MediaDeviceInfo dev) throws RemoteException;
	void pause() throws RemoteException;
	void setUrl(String url) throws RemoteException;
	void resume() throws RemoteException;
	void seekTo(String urlpos) throws RemoteException;
}
