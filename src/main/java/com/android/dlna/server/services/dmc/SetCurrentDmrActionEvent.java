/*
 * Makes the renderer named by the action's "uuid" value the current play renderer through
 * serverActivity. The log line appears only when GlobalFlags.enabled is set, and obj is not used.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SetCurrentDmrActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public SetCurrentDmrActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        if (GlobalFlags.enabled)
            Log.v("DmcActionEvent", "Set Current Dmr execute is called.\n");
        String s = getString("uuid");
        serverActivity.setCurrentPlayRenderer(s);
    }
}
