package com.telvirex.multiscreen.remote;

import android.os.IInterface;

/**
 * Calls arrive through LoadDataStub.onTransact, which unpacks each argument before calling these
 * methods.
 */
public interface ILoadDataService extends IInterface {

	void registerCallback(ILoadDataServiceCallback callback);
	
	void setState(int state);
	
	void onProgress(int state, int percent);
	
	void setPath(String filePath);
	
}
