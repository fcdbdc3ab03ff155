/*
 * Declares a Binder interface for a data-loading service with callback registration, state,
 * progress and path setters, dispatched by LoadDataStub.
 */
package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILoadDataService extends IInterface {

	void registerCallback(ILoadDataServiceCallback callback) throws RemoteException;

	void unregisterCallback(ILoadDataServiceCallback callback) throws RemoteException;
	
	void setState(int state) throws RemoteException;
	
	void onProgress(int state, int percent) throws RemoteException;
	
	void setPath(String filePath) throws RemoteException;
	
}
