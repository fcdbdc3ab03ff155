/*
 * Binder callback interface for three extension notifications; each call may cross processes and
 * so may throw RemoteException.
 */
package com.android.dlna.server.services.dmr;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmrExtendCallback extends IInterface {
	public void onPlayTv(int duration) throws RemoteException;
	public void onPair(String event, int value, String uri)throws RemoteException;
	public void onBindDtvDevice(String event, String uri, String metadata, String id) throws RemoteException;
}
