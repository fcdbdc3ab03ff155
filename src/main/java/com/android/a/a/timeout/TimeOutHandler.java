/*
 * Relays Handler messages to a TimeOutListener. The constructor builds a Handler that uses this
 * object as its callback, and handleMessage passes each message's what code to onTimeout and
 * reports it as handled. Building one needs a thread with a Looper.
 */
package com.android.a.a.timeout;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public final class TimeOutHandler implements Handler.Callback {

	private final String timeoutTag = "TimeOut";
	
	private final boolean debug = false;
	
	private TimeOutListener listener = null;
	
	private ObjectListener objectListener = null;
	
	private IntListener intListener = null;
	
	private Handler handler;
	
	private HashMap pending = new HashMap();

	public TimeOutHandler(TimeOutListener listener) {
		this.listener = listener;
		handler = new Handler(this);
	}

	@Override
	public final boolean handleMessage(Message msg) {
		if (listener != null) {
			listener.onTimeout(msg.what);
		} else if (objectListener != null) {
			// ObjectListener declares no callback
		} else if (intListener != null) {
			// IntListener declares no callback
		}
		return true;
	}

}
