/*
 * Keeps WifiDirectStateService in step with the platform's Wi-Fi P2P broadcasts. The state
 * broadcast sets groupOwner, and a peers change asks the manager for the peer list with the
 * service as listener. A connection change either requests connection info and sets the static
 * connected flag, or starts a new peer discovery and clears that flag. A device change stores this
 * device's details in thisDevice.
 */
package com.telvirex.multiscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.p2p.WifiP2pDevice;

/**
 * A broadcast receiver that handles Wi-Fi p2p events.
 */
final class WifiDirectStateReceiver extends BroadcastReceiver {

    final WifiDirectStateService wifiDirectStateService;

    WifiDirectStateReceiver(WifiDirectStateService wifidirectstateservice) {
        super();
        wifiDirectStateService = wifidirectstateservice;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.net.wifi.p2p.STATE_CHANGED")) {

            // Check whether Wi-Fi p2p is enabled
            int state = intent.getIntExtra("wifi_p2p_state", -1);

            // 2 is the platform's enabled state; any other value, including -1 for a missing
            // extra, sets groupOwner to false.
            if (state == 2) {
                // Wifi Direct is enabled
                wifiDirectStateService.groupOwner = true;
            } else {
                wifiDirectStateService.groupOwner = false;
            }

        } else if (action.equals("android.net.wifi.p2p.PEERS_CHANGED")) {

            // Call WifiP2pManager.requestPeers() to get a list of current peers
            if (wifiDirectStateService.p2pManager != null)
                wifiDirectStateService.p2pManager.requestPeers(wifiDirectStateService.channel, wifiDirectStateService);
        } else if (action.equals("android.net.wifi.p2p.CONNECTION_STATE_CHANGE")) {

            NetworkInfo networkinfo = (NetworkInfo) intent.getParcelableExtra("networkInfo");
            // When connected, the service receives the connection info as listener; on disconnect,
            // the receiver itself restarts peer discovery.
            if (networkinfo.isConnected()) {
                wifiDirectStateService.p2pManager.requestConnectionInfo(wifiDirectStateService.channel, wifiDirectStateService);
                WifiDirectStateService.connected = true;
            } else {
                WifiDirectStateService.discoverPeers(wifiDirectStateService);
                WifiDirectStateService.connected = false;
            }
        } else if (action.equals("android.net.wifi.p2p.THIS_DEVICE_CHANGED")) {

            wifiDirectStateService.thisDevice = (WifiP2pDevice) intent.getParcelableExtra("wifiP2pDevice");
        }

    }
}
