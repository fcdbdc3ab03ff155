/*
 * Binder interface for controlling the renderer remotely: start and stop it and register or
 * unregister the two callback kinds; each call may throw RemoteException.
 */
package com.android.dlna.server.services.dmr;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmrService extends IInterface{
	void start() throws RemoteException;
	void registerExtendCallback(DmrExtendCallback callback) throws RemoteException;
	void registerComCallback(DmrComCallback callback) throws RemoteException;
	void stop() throws RemoteException;
	void unregisterExtendCallback(DmrExtendCallback callback) throws RemoteException;
	void unregisterComCallback(DmrComCallback callback) throws RemoteException;
}
