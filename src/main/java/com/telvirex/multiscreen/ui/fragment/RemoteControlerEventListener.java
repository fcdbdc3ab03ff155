package com.telvirex.multiscreen.ui.fragment;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerServiceCallbackStub;

/**
 * Only the touch-screen boundary, the remote-control server added and the input-method state
 * changes reach the fragment. Command results, server removal and input-method query results are
 * dropped.
 */
final class RemoteControlerEventListener extends RemoteCtlerServiceCallbackStub {
    final RemoteControlerFragment fragment;

    RemoteControlerEventListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void notifyState(int state, String info) {
        fragment.handleTouchBoundaryResult(state, info);
    }

    @Override
    public final void notifyDevice(int state, String id, String name, String model, String address) {
    }

    @Override
    public final void notifyMessage(String id) {
    }

    @Override
    public final void notifyInput(String id, String name, String model, String address) {
        // The id and model are not passed on. Only the name and address are.
        fragment.onRemoteControlServerAdd(name, address);
    }

    @Override
    public final void notifyClosed(String id) {
    }

    @Override
    public final void notifyError(String message) {
        fragment.onInputMethodState(message);
    }
}
