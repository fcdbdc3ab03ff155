/*
 * Long-click handler that starts a RepeatClickRunnable thread for its button and returns true to
 * consume the long click.
 */
package com.telvirex.multiscreen.ui.widget;

import android.view.View;

final class ButtonLongClickListener implements View.OnLongClickListener {
	final LongClickButton owner;

	ButtonLongClickListener(LongClickButton owner) {
		this.owner = owner;
	}

	public final boolean onLongClick(View view) {
		(new Thread(new RepeatClickRunnable(owner, (byte) 0))).start();
		return true;
	}
}
