/*
 * Lets a client add and remove DmcForSearchCallback listeners that hear of media renderers and
 * servers appearing and leaving.
 */
package com.android.dlna.server.services.dmc.department;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * DmcForSearchService's binder interface: device-discovery listeners.
 */
public interface SearchServiceInterface extends IInterface {
	void addCallback(DmcForSearchCallback callback) throws RemoteException;
	void removeCallback(DmcForSearchCallback callback) throws RemoteException;
}
