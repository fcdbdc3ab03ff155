/*
 * Handles hardware keys typed into the dialog's edit text. It mirrors delete and enter to the
 * remote controller as keyboard events, and hides the loading indicator on enter or back.
 */
package com.telvirex.multiscreen.ui.widget;

import android.view.KeyEvent;
import android.view.View;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.publics.utils.UiUtils;

final class InputKeyListener implements View.OnKeyListener {

	final InputMethodDialog dialog;

	InputKeyListener(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}

	@Override
	public final boolean onKey(View view, int keyCode,
			KeyEvent event) {
		// Only key-down actions count, so each press sends one event; the matching up action falls
		// through to return false.
		if ((keyCode == KeyEvent.KEYCODE_DEL)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			RemoteCtlerClient
					.getInstance()
					.setTouchScreenEvent(
							KeyEventFormatter.buildKeyboardEvent("",
									"InputType_Backspace"));
		} else if ((keyCode == KeyEvent.KEYCODE_ENTER)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			RemoteCtlerClient
					.getInstance()
					.setTouchScreenEvent(
							KeyEventFormatter.buildKeyboardEvent("",
									"InputType_Enter"));
			UiUtils.hideLoading(InputMethodDialog.activity);
		} else if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
			UiUtils.hideLoading(InputMethodDialog.activity);
			// Returning true consumes back, so the edit text does not act on it; delete and enter
			// return false and still take effect locally.
			return true;
		}

		return false;
	}
}
