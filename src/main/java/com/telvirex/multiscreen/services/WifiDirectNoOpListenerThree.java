/*
 * Wi-Fi Direct action listener with empty success and failure handlers, for a request that needs a
 * listener but whose outcome changes nothing.
 */
package com.telvirex.multiscreen.services;

import android.net.wifi.p2p.WifiP2pManager;

final class WifiDirectNoOpListenerThree implements WifiP2pManager.ActionListener {

    final WifiDirectStateService wifiDirectStateService;

    WifiDirectNoOpListenerThree(WifiDirectStateService wifidirectstateservice) {
        wifiDirectStateService = wifidirectstateservice;
    }

    @Override
    public final void onSuccess() {
    }

    @Override
    public final void onFailure(int reason) {
    }

}
