/*
 * Turns clicks on the dialog's left and right buttons into key-code events, which it sends through
 * InputMethodDialog.sendCommand.
 */
package com.telvirex.multiscreen.ui.widget;

import android.view.View;

import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;

final class ButtonClickListener implements View.OnClickListener {
	final InputMethodDialog dialog;

	ButtonClickListener(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}

	@Override
	public final void onClick(View view) {
		// Views with any other id are ignored, and sendCommand drops the event while the main
		// activity is not visible.
		switch (view.getId()) {
		case R.id.dlna_dialog_left_btn:
			InputMethodDialog.sendCommand(
					KeyEventFormatter.buildKeyCodeEvent(105));
			break;
		case R.id.dlna_dialog_right_btn:
			InputMethodDialog.sendCommand(
					KeyEventFormatter.buildKeyCodeEvent(106));
			break;
		}
	}
}
