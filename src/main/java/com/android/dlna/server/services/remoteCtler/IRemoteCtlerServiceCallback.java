/*
 * Binder interface through which the service side reports state, devices, messages, input, closing
 * and errors to a registered client; RemoteCtlerServiceCallbackStub decodes these calls from
 * transaction codes 1 to 6.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteCtlerServiceCallback extends IInterface {
     void notifyState(int cmd, String Data) throws RemoteException;	
     void notifyDevice(int event, String deviceName, String UDN, String IP, String port) throws RemoteException;	
     void notifyMessage(String msg) throws RemoteException;	
     void notifyInput(String Cmd, String udn, String downX, String downY) throws RemoteException;	
     void notifyClosed(String udn) throws RemoteException;
     void notifyError(String msg) throws RemoteException;
}
