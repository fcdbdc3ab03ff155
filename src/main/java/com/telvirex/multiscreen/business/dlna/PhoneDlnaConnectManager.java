package com.telvirex.multiscreen.business.dlna;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telvirex.multiscreen.services.PhoneDlnaService;

/**
 * Watches the network for PhoneDlnaService: when the phone loses its connection the screens are
 * told to show the retry view, since no box can be reached.
 */
public final class PhoneDlnaConnectManager extends BroadcastReceiver {
	private final PhoneDlnaService service;
	private boolean started;

	public PhoneDlnaConnectManager(PhoneDlnaService service) {
		this.service = service;
	}

	public void start() {
		if (!started) {
			service.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			started = true;
		}
	}

	public void stop() {
		if (started) {
			service.unregisterReceiver(this);
			started = false;
		}
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			service.showRetryTip();
		}
	}
}
