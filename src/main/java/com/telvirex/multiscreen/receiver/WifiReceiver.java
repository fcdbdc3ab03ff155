/*
 * Watches connectivity broadcasts and acts each time Wi-Fi changes to connected. It then compares
 * the access point's BSSID, without its last character, with the one saved in DlnaPrefs. If they
 * differ, it asks ActivityTracker to launch the Wi-Fi change handling when the app's own package
 * is on top. If the app is only running, it sets needsReconnect instead. The static ready flag
 * lets only the first connected broadcast after a not-connected one act.
 */
package com.telvirex.multiscreen.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.activity.TopComponentType;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;

public class WifiReceiver extends BroadcastReceiver {
	public static boolean wifiEnabled = false;
	public static boolean needsReconnect = false;

	private ActivityTracker networkHelper = null;
	private String lastBssid = "";
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	String action = intent.getAction();
    	networkHelper = ActivityTracker.getInstance(context);
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connected broadcast while ready is false falls through and does nothing, so
            // repeated connected broadcasts act once.
            if (info.isConnected() && ready) {
                ready = false;
                Log.v("WifiReceiver", "connect");
            	String bssid = ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getBSSID();
            	if (bssid != null)
            		bssid = bssid.substring(0, bssid.length() - 1);
            	if (bssid != null && !bssid.equals(DlnaPrefs.getOldWifiMac(context))) {
            		String topPackageName = networkHelper.getTopComponentName(TopComponentType.PACKAGE);
            		if (topPackageName != null && topPackageName.equals(context.getPackageName()))
                		networkHelper.launchWifiChange(context);
            		else if (networkHelper.isAppRunning())
            			needsReconnect = true;
            	}
            	// Saved whether or not it changed, so the next connection is compared against this
            	// one.
            	lastBssid = bssid;
                DlnaPrefs.saveOldWifiMac(context, lastBssid);
            } else {
                ready = true;
            }
        }
    }

	/**
	 * Static, so it outlives each receiver instance; it starts true so the first connected
	 * broadcast in a process is handled.
	 */
	private static boolean ready = true;
}
