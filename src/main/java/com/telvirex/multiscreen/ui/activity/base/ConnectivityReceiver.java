/*
 * Handles the network broadcasts BaseActivity registers. Only the connectivity action leads to
 * work: if the Wi-Fi network is not connected, it builds and shows a dialog whose button opens the
 * Wi-Fi settings. If Wi-Fi is connected, it dismisses any showing dialog and starts the activity's
 * timeout timer.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telvirex.multiscreen.R;

final class ConnectivityReceiver extends BroadcastReceiver 
{
	final BaseActivity activity;
	
	ConnectivityReceiver(BaseActivity activity)
	{
		this.activity        = activity;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) 
	{
		// The action can be any of the three that BaseActivity registered.
		final String action  = intent.getAction();
		Log.v("BaseActivity", "action:" + action);
		
		if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) 
		{
			// wifi network state changes are not handled here
		} 
		else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) 
		{
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Only Wi-Fi counts, so a device that is online over mobile data still takes the
			// not-connected branch.
			boolean connected = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			if (!connected) 
			{
				Log.v("BaseActivity", "not connect");
				
				// A repeated disconnect broadcast shows no second dialog while one is already
				// showing.
				if (null == activity.wifiDialog || !activity.wifiDialog.isShowing()) 
				{
					// The dialog is cancelable, and its positive button opens the Wi-Fi picker
					// through WifiSettingsClickListener.
					activity.wifiDialog = new AlertDialog.Builder(
							activity).setTitle(R.string.dlna_wifi_not_connect_notify)
							.setMessage(R.string.dlna_wifi_not_connect_message)
							.setPositiveButton(R.string.dlna_wifi_connect_setting, 
							new WifiSettingsClickListener(activity))
							.setCancelable(true).create();
					activity.wifiDialog.show();
				}
			}
			else 
			{
				// when connection setting is successful,
				if (null != activity.wifiDialog && activity.wifiDialog.isShowing()) 
				{
					// Runs on every connectivity broadcast with Wi-Fi up, and each one also starts
					// the timer again.
					activity.wifiDialog.dismiss();
				}
				// With Wi-Fi up, the DLNA engines start after the one-second time-out (onTimeout).
				activity.wifiHelper.startTimeout();
			}
		}
	}
}
