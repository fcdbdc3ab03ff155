/*
 * Turns a reported command-request result into a listener callback: process reads five named
 * values from the wrapped action and parses ReturnState as an int. It then casts the host argument
 * and forwards all five to that host's listener, skipping the call when no listener is set.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class CmdRequestResultEvent extends ActionEvent {

    final RemoteCtlerEvent event;

    public CmdRequestResultEvent(
            RemoteCtlerEvent event,
            Action action) {
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        if (GlobalFlags.enabled) Log.v("RemoteCtlerCallbackActionEvent", "report cmd request result.");
        // Integer.valueOf throws NumberFormatException if ReturnState is null or not a decimal
        // integer, so a malformed report ends process before the listener is reached.
        final int returnState = Integer.valueOf(this.getString("ReturnState"));
        final String id = this.getString("Id");
        final String curcmd = this.getString("Curcmd");
        final String cmdResult = this.getString("CmdResult");
        final String userData = this.getString("UserData");

        final RemoteCtlerHost host = (RemoteCtlerHost) obj;
        final IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
        if (remoteCtlerServiceCallback != null) {
            try {
                remoteCtlerServiceCallback.notifyDevice(returnState, id, curcmd, cmdResult, userData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

    }
}
