/*
 * Runs a restartable one-second timeout whose Handler binds to the Looper of the thread that built
 * the timer. startTimeout first removes any pending message, so at most one is queued and each
 * call pushes the deadline back. On expiry handleMessage passes code 1 to the listener, if one was
 * given.
 */
package com.telvirex.multiscreen.publics.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public final class TimeoutTimer implements Handler.Callback{

	private TimeoutListener listener = null;
	private Handler handler;

	public TimeoutTimer(TimeoutListener listener)
	{
		this.listener = listener;
		this.handler = new Handler(this);
	}

	public final void startTimeout(){
		stopTimeout();
		handler.sendEmptyMessageDelayed(1,1000);
	}
	
	public final void stopTimeout(){
		Log.v("TimeOut","stop Timeout timer");
		handler.removeMessages(1);
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		if(listener != null)
			listener.onTimeout(msg.what);
		
		return true;
	}
	
}
