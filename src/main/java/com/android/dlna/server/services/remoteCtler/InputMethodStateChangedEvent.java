/*
 * Forwards an input-method state change to the host's listener: process reads the InputMethodState
 * value from the action and passes it to notifyError. It does nothing when the value map is null,
 * is empty or lacks that key, or when no listener is set.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

import java.util.HashMap;

public final class InputMethodStateChangedEvent extends ActionEvent{

    final RemoteCtlerEvent event;
    public InputMethodStateChangedEvent(
            RemoteCtlerEvent event,
            Action action){
        super(action);
        this.event = event;
    }
    @Override
    public final void process(Object obj) {
        // getValues supplies a raw HashMap; only its keys are checked here, while the value itself
        // is read through getString.
        final HashMap map = this.getValues();
        if(map != null && !map.isEmpty()) {
            if(map.containsKey("InputMethodState")) {
                final String inputMethodState = this.getString("InputMethodState");
                final RemoteCtlerHost host = (RemoteCtlerHost)obj;
                IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
                if(remoteCtlerServiceCallback != null) {
                    try {
                        remoteCtlerServiceCallback.notifyError(inputMethodState);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
