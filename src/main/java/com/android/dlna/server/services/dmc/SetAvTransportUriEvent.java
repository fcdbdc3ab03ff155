/*
 * Action event that, after the base class processing, reads the State string from its action. It
 * switches the control play state to PLAYING when that string equals Success.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SetAvTransportUriEvent extends ActionEvent {

    public SetAvTransportUriEvent(DmcCallbackActionEventTag owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public final void process(Object object) {
        super.process(object);
        if (GlobalFlags.enabled) {
            Log.v("DmcCallbackActionEvent", "OnSetAVTransportURIResult execute.");
        }
        String state = getString("State");
        // Comparing from the literal also covers a null State, which falls to the error log
        // branch.
        if ("Success".equals(state)) {
            serverActivity.setCmdToCtlPlayState("PLAYING");
        } else {
            Log.e("DmcCallbackActionEvent",
                    "OnSetAVTransportURIResult execute fail.");
        }
    }

    final DmcCallbackActionEventTag owner;
}
