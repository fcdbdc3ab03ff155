/*
 * Action listener that reports the result of a Wi-Fi Direct request to every registered client:
 * success calls onConnected, and failure calls onStateChanged with the platform's reason code.
 */
package com.telvirex.multiscreen.services;

import android.net.wifi.p2p.WifiP2pManager;
import android.os.RemoteException;

import com.telvirex.multiscreen.remote.WifiDirectStateServiceCallback;

final class WifiDirectBroadcastListener implements WifiP2pManager.ActionListener {

    final WifiDirectStateService wifiDirectStateService;

    WifiDirectBroadcastListener(WifiDirectStateService wifidirectstateservice) {
        wifiDirectStateService = wifidirectstateservice;
    }

    @Override
    public final void onSuccess() {
        // beginBroadcast returns the callback count and must be paired with the finishBroadcast
        // below, even when individual calls fail.
        int i = wifiDirectStateService.callbacks.beginBroadcast();
        // A RemoteException from one client is swallowed, so the loop still reaches the remaining
        // clients.
        for (int j = 0; j < i; j++)
            try {
                ((WifiDirectStateServiceCallback) wifiDirectStateService.callbacks.getBroadcastItem(j)).onConnected();
            } catch (RemoteException remoteexception) {

            }

        wifiDirectStateService.callbacks.finishBroadcast();
    }

    @Override
    public final void onFailure(int reason) {
        int i = wifiDirectStateService.callbacks.beginBroadcast();

        for (int j = 0; j < i; j++)
            try {
                ((WifiDirectStateServiceCallback) wifiDirectStateService.callbacks.getBroadcastItem(j)).onStateChanged(reason);
            } catch (RemoteException remoteexception) {

            }

        wifiDirectStateService.callbacks.finishBroadcast();
    }
}
