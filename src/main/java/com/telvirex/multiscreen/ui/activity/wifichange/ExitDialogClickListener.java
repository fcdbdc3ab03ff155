/*
 * Click handler for the OK button of WifiChangeActivity: it builds an alert dialog whose title,
 * message and button labels come from string resources, then shows it. The negative button
 * dismisses the dialog through CancelDialogListener, and the positive one ends the activities
 * through ConfirmExitListener.
 */
package com.telvirex.multiscreen.ui.activity.wifichange;

import android.app.AlertDialog;
import android.view.View;

import com.telvirex.multiscreen.R;

final class ExitDialogClickListener implements View.OnClickListener {
	final WifiChangeActivity activity;

	ExitDialogClickListener(WifiChangeActivity wifichangeactivity) {
		activity = wifichangeactivity;
         
	}

	@Override
	public final void onClick(View view) {
		// The dialog is built on the activity's context field, which holds the activity itself.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
		builder.setTitle(activity.getResources().getString(
				R.string.dlna_exit_dialog_title_text));
		builder.setMessage(activity.getResources().getString(
				R.string.dlna_exit_dialog_msg_text));
		builder.setNegativeButton(activity.getResources().getString(
				R.string.dlna_exit_dialog_cancle_text),
				new CancelDialogListener(activity));
		builder.setPositiveButton(activity.getResources().getString(
				R.string.dlna_exit_dialog_ok_text),
				new ConfirmExitListener(activity));
		builder.create().show();
	}
}
