/*
 * Callback that receives the what code of a message from TimeOutHandler.
 */
package com.android.a.a.timeout;

public interface TimeOutListener {

	void onTimeout(int message);
}
