/*
 * On each tick from the left button's press listener, resends the same key-code event as a
 * left-button click, through sendCommand.
 */
package com.telvirex.multiscreen.ui.widget;

import com.android.dlna.server.util.KeyEventFormatter;

final class LeftButtonAction implements TimerListener {
	final InputMethodDialog dialog;

	LeftButtonAction(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}

	@Override
	public final void onTick() {
		InputMethodDialog.sendCommand(
				KeyEventFormatter.buildKeyCodeEvent(105));
	}
}
