/*
 * Declares the playback control calls a client makes on the play service, plus the registration of
 * DmcForPlayCallback listeners that receive playback events; each call may throw RemoteException
 * like any binder method.
 */
package com.android.dlna.server.services.dmc.department;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * DmcForPlayService's binder interface; PlayServiceStub maps each call onto DmcClient.
 */
public interface IDmcForPlayService extends IInterface {
	String queryPlayInfo(String contentId, String uuid, int index) throws RemoteException;
	void play() throws RemoteException;
	void pause() throws RemoteException;
	void stop() throws RemoteException;
	void seekTo(int seconds) throws RemoteException;
	void setUrl(String state) throws RemoteException;
	void setSource(String udn) throws RemoteException;
	/**
	 * Listeners added here receive DmcForPlayCallback events; removeCallback takes the same object
	 * to stop them.
	 */
	void addCallback(DmcForPlayCallback callback) throws RemoteException;
	void removeCallback(DmcForPlayCallback callback) throws RemoteException;
}
