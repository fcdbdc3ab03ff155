/*
 * Handles StopDmr by calling the static serverActivity.stoprenderer. It reads no arguments and
 * ignores the DmrControl, unlike StopAction, which calls DmrControl.stop.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StopDmrAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public StopDmrAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        serverActivity.stoprenderer();
    }
}
