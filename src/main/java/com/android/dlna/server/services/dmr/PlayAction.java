/*
 * Handles a Play action by passing the Speed argument to DmrControl.play as a raw string, without
 * parsing or checking it.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class PlayAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public PlayAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        ((DmrControl)obj).play(getString("Speed"));
    }
}
