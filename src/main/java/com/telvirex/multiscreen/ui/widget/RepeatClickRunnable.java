/*
 * While the button stays pressed, sends message 1 through its longPressRunnable every
 * longPressDelay / 5 ms; a delay of 500 gives one message every 100 ms.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.SystemClock;

final class RepeatClickRunnable implements Runnable {
	final LongClickButton button;

	private RepeatClickRunnable(LongClickButton button) {
		this.button = button;
	}

	RepeatClickRunnable(LongClickButton button, byte marker) {
		this(button);
	}

	@Override
	public final void run() {
		while (button.isPressed()) {
			button.longPressRunnable.sendEmptyMessage(1);
			SystemClock.sleep(button.longPressDelay / 5L);
		}
	}
}
