/*
 * Handler that calls onTick on the button's pressListener for any message. It holds the button
 * only weakly, so the button can be collected, and after that messages are dropped.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {
	private WeakReference buttonRef;

	WeakHandler(LongClickButton button) {
		this.buttonRef = new WeakReference((Object) button);
	}

	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		LongClickButton lcButton = (LongClickButton) this.buttonRef.get();
		if ((lcButton == null) || (lcButton.pressListener == null)) {
			return;
		}
		lcButton.pressListener.onTick();
	}
}
