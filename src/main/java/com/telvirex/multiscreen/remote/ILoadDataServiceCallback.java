/*
 * Declares the single onLoaded callback, sent by LoadDataCallbackProxy and dispatched by
 * LoadDataCallbackStub.
 */
package com.telvirex.multiscreen.remote;

import android.os.IInterface;
import android.os.RemoteException;

public interface ILoadDataServiceCallback extends IInterface {
	void onLoaded(int type, int state, String url, long duration, long current) throws RemoteException;
}
