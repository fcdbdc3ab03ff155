/*
 * Event for any unrecognised action name. It carries an empty Action. convert runs the base
 * conversion and returns null, and process only logs.
 */
package com.android.dlna.server.services.dms;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class EmptyDmsAction extends ActionEvent {
    final DmsActionEvent actionEvent;

    public EmptyDmsAction(DmsActionEvent dmsActionEvent, Action action) {
       super(action);
       this.actionEvent = dmsActionEvent;
    }

    @Override
    public final Object convert(Object object) {
       // The base conversion runs first, and only then is this call logged.
       super.convert(object);
       if(GlobalFlags.enabled) {
          Log.v("DmsActionEvent", "DmsActionEvent EmptyAction call !");
       }
       return null;
    }

    @Override
    public final void process(Object object) {
       if(GlobalFlags.enabled) {
          Log.v("DmsActionEvent", "DmsActionEvent execute");
       }
    }
}
