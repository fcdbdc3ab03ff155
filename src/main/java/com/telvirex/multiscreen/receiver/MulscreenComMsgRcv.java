/*
 * Starts WifiDirectStateService on the first STARTSERVICE broadcast the process receives and
 * ignores every later one.
 */
package com.telvirex.multiscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telvirex.multiscreen.services.WifiDirectStateService;

public class MulscreenComMsgRcv extends BroadcastReceiver {

	/**
	 * Static, so the flag lasts for the life of the process, and a new process starts the service
	 * again.
	 */
	private static boolean started = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("services.MulscreenComMsgRcv.STARTSERVICE")) {
			if (started)
				return;
            started = true;
			context.startService(new Intent(context, WifiDirectStateService.class));
		}
	}
}
