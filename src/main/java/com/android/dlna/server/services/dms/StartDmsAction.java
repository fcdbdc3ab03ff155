/*
 * Runs for the StartDms action. It passes the servername and uuid values set by the start sequence
 * to the native start call.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StartDmsAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public StartDmsAction(DmsActionEvent actionEvent, Action action) {
       super(action);
       this.actionEvent = actionEvent;
    }

    @Override
    public final void process(Object provider) {
       Log.v("DmsActionEvent", "start dms");
       // 10243 is passed as a fixed second argument. The other two come from the values put into
       // the action.
       serverActivity.startDataBaseDms(this.getString("servername"), 10243, this.getString("uuid"));
    }
}
