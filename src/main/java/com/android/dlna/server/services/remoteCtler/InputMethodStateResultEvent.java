/*
 * Relays an input-method state result to the host's listener: process reads the State value from
 * the action and hands it to notifyClosed, skipping the call when the listener is null.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class InputMethodStateResultEvent extends ActionEvent {

    final RemoteCtlerEvent event;

    public InputMethodStateResultEvent(
            RemoteCtlerEvent event,
            Action action) {
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        // Unlike the sibling events, this log line is not gated by GlobalFlags.enabled, so it is
        // written on every call.
        Log.v("RemoteCtlerCallbackActionEvent", "report input method state result.");

        final String state = this.getString("State");
        final RemoteCtlerHost host = (RemoteCtlerHost) obj;
        final IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
        if (remoteCtlerServiceCallback != null) {
            try {
                remoteCtlerServiceCallback.notifyClosed(state);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
