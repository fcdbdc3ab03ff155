/*
 * Handles the set-touch-event result report by at most logging a message when GlobalFlags.enabled
 * is true; process reads no values from the action and makes no listener call.
 */
package com.android.dlna.server.services.remoteCtler;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class SetTouchEventResultEvent extends ActionEvent {

    final RemoteCtlerEvent event;

    public SetTouchEventResultEvent(
            RemoteCtlerEvent event,
            Action action) {
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        if (GlobalFlags.enabled) Log.v("RemoteCtlerCallbackActionEvent", "report set ts event result");
    }
}
