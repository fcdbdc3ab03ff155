/*
 * Negative-button handler for the exit dialog that ExitDialogClickListener builds: it only cancels
 * the dialog and leaves the activity and its tracker untouched.
 */
package com.telvirex.multiscreen.ui.activity.wifichange;

import android.content.DialogInterface;

final class CancelDialogListener implements android.content.DialogInterface.OnClickListener {
	final WifiChangeActivity activity;

	CancelDialogListener(WifiChangeActivity wifichangeactivity) {
		activity = wifichangeactivity;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
		dialog.cancel();
		
	}
}
