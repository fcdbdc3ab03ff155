/*
 * Lets the keyboard's done action confirm the DMR input, just as the OK button does.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 输入框完成动作监听
 */
final class PhoneMainEditorActionListener implements android.widget.TextView.OnEditorActionListener {
	final PhoneMainActivity activity;

	PhoneMainEditorActionListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
		boolean flag = false;
		// 6: IME_ACTION_DONE
		if (6 == actionId) {
			PhoneMainActivity.confirmDmrInput(activity);
			flag = true;
		}
		return flag;
	}
}
