/*
 * Reports a removed remote-control device: process reads the Uuid value from the action and passes
 * it to the host listener's notifyMessage, doing nothing when no listener is set.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class RcsRemovedEvent extends ActionEvent {

    final RemoteCtlerEvent event;

    public RcsRemovedEvent(
            RemoteCtlerEvent event,
            Action action) {
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        if (GlobalFlags.enabled) Log.v("RemoteCtlerCallbackActionEvent", "OnRcsRemoved execute.");
        final String uuid = this.getString("Uuid");
        final RemoteCtlerHost host = (RemoteCtlerHost) obj;
        final IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
        if (remoteCtlerServiceCallback != null) {
            try {
                // A RemoteException from the callback is printed and swallowed, so process still
                // returns normally.
                remoteCtlerServiceCallback.notifyMessage(uuid);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
