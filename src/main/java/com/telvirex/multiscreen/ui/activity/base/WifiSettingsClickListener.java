/*
 * Positive button of the Wi-Fi dialog: opens the system Wi-Fi picker with request code 1, which
 * BaseActivity.onActivityResult matches in order to dismiss the dialog.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;

final class WifiSettingsClickListener implements android.content.DialogInterface.OnClickListener {
	final BaseActivity activity;

	WifiSettingsClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which)
	{
		Intent localIntent = new Intent();
		localIntent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
		activity.startActivityForResult(localIntent, 1);
	}
}
