/*
 * Binder stub that exposes WifiDirectStateService to remote clients through a weak reference. Most
 * calls go to static service methods that take the service as their first argument.
 * getStatusMessage, disconnect and release call instance methods on the service instead.
 */
package com.telvirex.multiscreen.services;

import com.telvirex.multiscreen.remote.WifiDirectStateManagerStub;
import com.telvirex.multiscreen.remote.WifiDirectStateServiceCallback;

import java.lang.ref.WeakReference;

final class WifiDirectStateBinder extends WifiDirectStateManagerStub {

    /**
     * Weak so that a binder held by a remote process does not keep the service alive.
     */
    WeakReference serviceRef;

    WifiDirectStateBinder(WifiDirectStateService wifidirectstateservice) {
        super();
        serviceRef = new WeakReference(wifidirectstateservice);
    }

    @Override
    public final int getState() {
        return WifiDirectStateService.getState((WifiDirectStateService) serviceRef.get());
    }

    @Override
    public final void registerStateCallback(WifiDirectStateServiceCallback wifidirectstateservicecallback) {
        WifiDirectStateService.registerCallback((WifiDirectStateService) serviceRef.get(), wifidirectstateservicecallback);
    }

    /**
     * The string is passed unchanged to the service's static connect.
     */
    @Override
    public final void connectToDevice(String s) {
        WifiDirectStateService.connect((WifiDirectStateService) serviceRef.get(), s);
    }

    @Override
    public final void startScan() {
        WifiDirectStateService.discoverPeers((WifiDirectStateService) serviceRef.get());
    }

    @Override
    public final void unregisterStateCallback(WifiDirectStateServiceCallback wifidirectstateservicecallback) {
        WifiDirectStateService.unregisterCallback((WifiDirectStateService) serviceRef.get(), wifidirectstateservicecallback);
    }

    @Override
    public final String getStatusMessage() {
        return ((WifiDirectStateService) serviceRef.get()).getPeersDescription();
    }

    @Override
    public final void disconnect() {
        ((WifiDirectStateService) serviceRef.get()).disconnect();
    }

    /**
     * release maps to removeGroup on the service, which removes the current Wi-Fi Direct group.
     */
    @Override
    public final void release() {
        ((WifiDirectStateService) serviceRef.get()).removeGroup();
    }

}
