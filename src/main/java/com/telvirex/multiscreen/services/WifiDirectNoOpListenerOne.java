/*
 * Wi-Fi Direct action listener that ignores both success and failure, for a request that needs a
 * listener but whose result changes nothing.
 */
package com.telvirex.multiscreen.services;

import android.net.wifi.p2p.WifiP2pManager;

final class WifiDirectNoOpListenerOne implements WifiP2pManager.ActionListener {

    final WifiDirectStateService wifiDirectStateService;

    WifiDirectNoOpListenerOne(WifiDirectStateService wifidirectstateservice) {
        wifiDirectStateService = wifidirectstateservice;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(int reason) {
    }

}
