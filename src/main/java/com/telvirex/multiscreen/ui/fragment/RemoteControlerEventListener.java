package com.telvirex.multiscreen.ui.fragment;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerServiceCallbackStub;

/**
 * Only state changes, device info and messages reach the fragment. Connect, disconnect and
 * device-state events are dropped.
 */
final class RemoteControlerEventListener extends RemoteCtlerServiceCallbackStub {
    final RemoteControlerFragment fragment;

    RemoteControlerEventListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void onStateChanged(int state, String info) {
        fragment.onControlStateChanged(state, info);
    }

    @Override
    public final void onDeviceStateChanged(int state, String id, String name, String model, String address) {
    }

    @Override
    public final void onConnected(String id) {
    }

    @Override
    public final void onDeviceInfo(String id, String name, String model, String address) {
        // The id and model are not passed on. Only the name and address are.
        fragment.updateDeviceInfo(name, address);
    }

    @Override
    public final void onDisconnected(String id) {
    }

    @Override
    public final void onMessage(String message) {
        fragment.onMessageReceived(message);
    }
}
