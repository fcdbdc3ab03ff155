/*
 * Broadcast receiver for screen-state broadcasts: it stores the received action and compares it
 * with the screen on, screen off and user present actions, reading the listener from its owning
 * ScreenReceiverRegistry in each matching branch.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenReceiver extends BroadcastReceiver {
	/**
	 * Must be set before a matching broadcast arrives, since each matching branch reads it.
	 */
	ScreenReceiverRegistry owner;
	private String action;

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		this.action = intent.getAction();
		if ("android.intent.action.SCREEN_ON".equals(this.action)) {
			ScreenStateListener listener = this.owner.listener;
		} else if ("android.intent.action.SCREEN_OFF".equals(this.action)) {
			ScreenStateListener listener = this.owner.listener;
		} else if ("android.intent.action.USER_PRESENT".equals(this.action)) {
			ScreenStateListener listener = this.owner.listener;
		}
	}
}
