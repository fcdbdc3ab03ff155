/*
 * Passes each checked-state change straight to UiUtils.setLoading, so a checked box turns loading
 * on and an unchecked one turns it off.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.widget.CompoundButton;

import com.telvirex.multiscreen.publics.utils.UiUtils;

/**
 * CheckBox change监听
 */
final class PhoneMainCheckedChangeListener implements android.widget.CompoundButton.OnCheckedChangeListener {
	final PhoneMainActivity activity;

	PhoneMainCheckedChangeListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
		UiUtils.setLoading(flag);
	}
}
