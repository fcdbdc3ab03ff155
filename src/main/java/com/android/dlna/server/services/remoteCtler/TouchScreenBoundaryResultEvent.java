/*
 * Forwards a touch-screen boundary result: process parses ReturnState to an int and reads Boundary
 * as a string. It passes both to the host listener's notifyState, skipping the call when no
 * listener is set.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class TouchScreenBoundaryResultEvent extends ActionEvent {

    final RemoteCtlerEvent event;

    public TouchScreenBoundaryResultEvent(
            RemoteCtlerEvent event,
            Action action) {
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        if (GlobalFlags.enabled) Log.v("RemoteCtlerCallbackActionEvent", "report touch screen boundary result.");

        // Parsing happens before the listener check, so a missing or non-numeric ReturnState
        // throws NumberFormatException even when nobody is listening.
        final int returnState = Integer.valueOf(this.getString("ReturnState"));
        final String boundary = this.getString("Boundary");

        final RemoteCtlerHost host = (RemoteCtlerHost) obj;
        final IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
        if (remoteCtlerServiceCallback != null) {
            try {
                remoteCtlerServiceCallback.notifyState(returnState, boundary);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

}
