/*
 * Wraps an InputConnection so that a one-character backward delete is sent as a Delete key press,
 * and each Delete key-down first calls the edit text's inputListener.
 */
package com.telvirex.multiscreen.ui.widget;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

final class DeleteKeyInputConnection extends InputConnectionWrapper {
	final InputMethodEditText editText;

	public DeleteKeyInputConnection(InputMethodEditText editText, InputConnection target) {
		super(target, true);
		this.editText = editText;
	}

	public final boolean deleteSurroundingText(int before, int after) {
		boolean flag = true;
		Log.v("RemoteControlerFragment", "bef = " + before + "after =" + after);
		if (before != 1 || after != 0) {
			flag = super.deleteSurroundingText(before, after);
		} else {
			// KeyEvent(0, 67) is ACTION_DOWN of KEYCODE_DEL, followed by ACTION_UP; the up is
			// skipped if the down fails, and both must succeed for a true result.
			if (sendKeyEvent(new KeyEvent(0, 67))
					&& sendKeyEvent(new KeyEvent(1, 67)))
				flag = true;
			else
				flag = false;
		}
		return flag;
	}

	public final boolean sendKeyEvent(KeyEvent event) {
		if (event.getAction() == 0 && event.getKeyCode() == 67) {
			if (editText.inputListener != null) {
				editText.inputListener.onAction();
			}
		}
		return super.sendKeyEvent(event);
	}
}
