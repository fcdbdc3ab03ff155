/*
 * Forwards the clear-data broadcast to its owning fragment: onReceive checks for the action
 * "dlna.action.clear.data" and then calls onClearData, whose default does nothing.
 */
package com.telvirex.multiscreen.ui.fragment.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClearDataReceiver extends BroadcastReceiver {
	final PhoneBaseFragment fragment;

	ClearDataReceiver(PhoneBaseFragment paramPhoneBaseFragment) {
		this.fragment = paramPhoneBaseFragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("dlna.action.clear.data")) {
			this.fragment.onClearData();
		}
	}
}
