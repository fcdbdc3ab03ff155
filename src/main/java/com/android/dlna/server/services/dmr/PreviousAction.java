/*
 * Handles a Previous action by calling previous() on the DmrControl passed to process; no action
 * arguments are read.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class PreviousAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public PreviousAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        ((DmrControl)obj).previous();
    }
}
