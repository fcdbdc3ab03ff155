/*
 * Runs for the StopDms action dispatched by stopDms. It calls the native stop and reads no
 * arguments from the action.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StopDmsAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public StopDmsAction(DmsActionEvent actionEvent, Action action) {
       super(action);
       this.actionEvent = actionEvent;
    }

    @Override
    public final void process(Object provider) {
       Log.v("DmsActionEvent", "stop dms");
       serverActivity.stopDataBaseDms();
    }
}
