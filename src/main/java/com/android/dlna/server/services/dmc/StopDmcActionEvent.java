/*
 * Stops media control through serverActivity.stopMediaControl when a StopDMC action arrives;
 * neither the action's values nor the object passed to process are read.
 */
package com.android.dlna.server.services.dmc;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StopDmcActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public StopDmcActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        serverActivity.stopMediaControl();
    }
}
