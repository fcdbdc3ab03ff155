package com.android.dlna.server.services.dmc.department;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Listener of DmcForPlayService: the renderer's position, duration and state, as PlayerCallbackExecutor
 * relays them.
 */
public interface DmcForPlayCallback extends IInterface {
	void onPlayError(String position) throws RemoteException;
	void onPlayComplete(String duration) throws RemoteException;
	void onPlayStart(String state) throws RemoteException;
	void onPlayPause(String duration) throws RemoteException;
	void onPlayStop(String position) throws RemoteException;
	void onPlayInfo(String state, String status) throws RemoteException;
}
