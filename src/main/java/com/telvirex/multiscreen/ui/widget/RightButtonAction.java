/*
 * On each tick from the right button's press listener, resends the same key-code event as a
 * right-button click, through sendCommand.
 */
package com.telvirex.multiscreen.ui.widget;

import com.android.dlna.server.util.KeyEventFormatter;

final class RightButtonAction implements TimerListener {
	final InputMethodDialog dialog;

	RightButtonAction(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}

	@Override
	public final void onTick() {
		InputMethodDialog.sendCommand(
				KeyEventFormatter.buildKeyCodeEvent(106));
	}
}
