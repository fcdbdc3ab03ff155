package com.telvirex.multiscreen.ui.activity.base;

import com.telvirex.multiscreen.publics.service.DlnaServiceClient;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

/**
 * Fills the device lists again after PhoneMainActivity cleared them: DlnaService announces every
 * media server it knows once more.
 */
public final class DeviceReloadThread extends Thread {
	public DeviceReloadThread(PhoneMainActivity activity) {
		super("DeviceReloadThread");
	}

	@Override
	public void run() {
		DlnaServiceClient.getInstance().refresh();
	}
}
