/*
 * Sends a backspace keyboard event to the remote controller each time its action fires.
 */
package com.telvirex.multiscreen.ui.widget;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.KeyEventFormatter;

final class BackspaceListener implements ActionListener {
	final InputMethodDialog dialog;

	BackspaceListener(InputMethodDialog inputMethodDialog) {
		dialog = inputMethodDialog;
	}

	@Override
	public final void onAction() {
		// This goes straight to the client, so unlike sendCommand it still sends while the main
		// activity is not visible.
		RemoteCtlerClient
				.getInstance()
				.setTouchScreenEvent(
						KeyEventFormatter.buildKeyboardEvent("", "InputType_Backspace"));
	}
}
