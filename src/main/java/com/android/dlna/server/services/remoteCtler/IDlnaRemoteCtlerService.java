/*
 * Binder interface of the remote-control service, implemented locally by DlnaRemoteCtlerStub
 * subclasses and across processes by DlnaRemoteCtlerProxy. Each method maps to a fixed transaction
 * code that the proxy and the stub share, and each can throw RemoteException when the call crosses
 * processes.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.IInterface;
import android.os.RemoteException;

public interface IDlnaRemoteCtlerService extends IInterface {
	void requestTouchScreenBoundary() throws RemoteException;	
	void registerCallback(IRemoteCtlerServiceCallback callback) throws RemoteException;
	void setCurrentRcsByUuid(String UID) throws RemoteException;	
	void sendCmdRequest(String cmd, String params) throws RemoteException;	
	void startInputControl() throws RemoteException;
	void setInputDevicesStates(String state) throws RemoteException;
	void unregisterCallback(IRemoteCtlerServiceCallback callback) throws RemoteException;
	void stopInputControl() throws RemoteException;
	void setTouchScreenEvent(String event) throws RemoteException;
	void requestInputMethodState() throws RemoteException;
}
