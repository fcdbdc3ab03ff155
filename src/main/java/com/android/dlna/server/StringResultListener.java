/*
 * Callback that receives a single string result through onResult.
 */
package com.android.dlna.server;

public interface StringResultListener {
	
	void onResult(String value);
}
