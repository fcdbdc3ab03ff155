package com.android.dlna.server.services.dmc.department;

import android.os.IInterface;
import android.os.RemoteException;
import com.android.dlna.server.MediaDeviceInfo;

/**
 * Listener of DmcForSearchService: renderer added (onDeviceAdded) and removed (onSearchError), media
 * server added (onDeviceUpdated) and removed (onSearchStop).
 */
public interface DmcForSearchCallback extends IInterface {
	void onDeviceAdded(MediaDeviceInfo deviceInfo) throws RemoteException;
	void onDeviceUpdated(MediaDeviceInfo deviceInfo) throws RemoteException;
	void onSearchError(String udn) throws RemoteException;
	void onSearchStop(String udn) throws RemoteException;
}
