package com.android.dlna.server.services.dms;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The media server service: start and stop sharing, its uuid (getStatus) and its callbacks.
 */
public interface DmsService extends IInterface {
	void start() throws RemoteException;
	void stop() throws RemoteException;
	String getStatus() throws RemoteException;
	void addComCallback(DmsComCallback callback) throws RemoteException;
	void removeComCallback(DmsComCallback callback) throws RemoteException;
	void addExtendCallback(DmsExtendCallback callback) throws RemoteException;
	void removeExtendCallback(DmsExtendCallback callback) throws RemoteException;
}
