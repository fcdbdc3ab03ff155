/*
 * Handles the home menu entries by view id and logs every click. Exit refreshes, closes the menu,
 * returns to the splash screen and stops the service if one was started. Pair closes the menu,
 * clears pairing and shows the front dialog. Sync toggles without closing the menu. Clear-db
 * closes the menu, clears the cache and broadcasts the clear.
 */
package com.telvirex.multiscreen.ui.activity.home;

import android.util.Log;
import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 菜单点击监听
 */
final class PhoneMainMenuClickListener implements View.OnClickListener {
	final PhoneMainActivity activity;

	PhoneMainMenuClickListener(PhoneMainActivity phonemainactivity) {
		activity = phonemainactivity;
	}

	@Override
	public final void onClick(View view) {
		int clickId = view.getId();
		Log.v(PhoneMainActivity.TAG, (new StringBuilder("on click:")).append(view.getId()).toString());
		switch (clickId) {
			case R.id.dlna_phone_main_menu_exit:
				activity.notifyRefresh();
				activity.closeMenuIfOpen();
				activity.exitToSplash();

				// serviceIntent is null when no service was started from it, and then there is
				// nothing to stop.
				if(activity.serviceIntent != null) {
					activity.stopService(activity.serviceIntent);
				}
				break;
			case R.id.dlna_phone_main_menu_pair:
				activity.closeMenuIfOpen();
				// Pairing is reset before the front dialog opens, so the dialog starts from the
				// not-paired state.
				PhoneMainActivity.setPairing(false);
				activity.showFrontDialog();
				break;
			case R.id.dlna_phone_main_menu_sync_rylt:
				PhoneMainActivity.toggleSync(activity);
				break;
			case R.id.dlna_phone_main_menu_clear_db:
				activity.closeMenuIfOpen();
				activity.clearCache();
				activity.sendClearDataBroadcast();
				break;
			default:
				break;
		}
	}
}
