/*
 * Handles a Next action by calling next() on the DmrControl passed to process; no action arguments
 * are read.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class NextAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public NextAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        ((DmrControl)obj).next();
    }
}
