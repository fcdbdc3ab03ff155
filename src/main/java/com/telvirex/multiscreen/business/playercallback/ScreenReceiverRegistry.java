/*
 * Holds a ScreenReceiver, its listener and a Context; unregister detaches the receiver only when a
 * context is set.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.content.Context;

public final class ScreenReceiverRegistry {
	private ScreenReceiver receiver;
	ScreenStateListener listener;
	private Context context;

	public final void unregister() {
		if (context != null)
			context.unregisterReceiver(this.receiver);
	}
}
