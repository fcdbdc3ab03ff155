/*
 * Passes the action's "playstate" value unchanged to serverActivity.setCmdToCtlPlayState; the
 * object given to process is not used.
 */
package com.android.dlna.server.services.dmc;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SetCmdToCtlPlayStateActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public SetCmdToCtlPlayStateActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        String s = getString("playstate");
        serverActivity.setCmdToCtlPlayState(s);
    }
}
