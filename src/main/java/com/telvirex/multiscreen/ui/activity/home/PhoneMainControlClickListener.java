/*
 * Click listener for the home screen. It turns the four tab layouts into tab indexes 0 to 3 on
 * PhoneMainActivity.selectTab, and it sends the front dialog's OK and cancel buttons to the
 * activity's DMR-input confirm and cancel helpers. Views with any other id are ignored.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.content.Intent;
import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 标签及确认/取消按钮点击监听
 */
final class PhoneMainControlClickListener implements View.OnClickListener {
	final PhoneMainActivity activity;

	PhoneMainControlClickListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final void onClick(View view) {
		int clickId = view.getId();
		new Intent();

		switch (clickId) {
			case R.id.control_layout:
				activity.selectTab(0);
				break;
			case R.id.live_tv_layout:
				activity.selectTab(1);
				break;
			case R.id.multi_media_layout:
				activity.selectTab(2);
				break;
			case R.id.pvr_layout:
				activity.selectTab(3);
				break;
			case R.id.dlna_phone_main_front_cancel:
				PhoneMainActivity.cancelDmrInput(activity);
				break;
			case R.id.dlna_phone_main_front_ok:
				PhoneMainActivity.confirmDmrInput(activity);
				break;
			default:
				break;
		}
	}
}
