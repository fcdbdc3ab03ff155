/*
 * Positive-button handler for the exit dialog: confirming calls finishAll on the activity's
 * ActivityTracker, read through the package-visible wifiBusiness field that onCreate assigns.
 */
package com.telvirex.multiscreen.ui.activity.wifichange;

import android.content.DialogInterface;

final class ConfirmExitListener implements android.content.DialogInterface.OnClickListener {
	final WifiChangeActivity activity;

	ConfirmExitListener(WifiChangeActivity wifichangeactivity) {
		activity = wifichangeactivity;
		
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		 
		activity.wifiBusiness.finishAll();
        
	}
}
