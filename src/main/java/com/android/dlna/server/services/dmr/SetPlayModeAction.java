/*
 * Handles SetPlayMode by passing the NewPlayMode argument as a raw string to
 * DmrControl.setPlayMode; no value is checked here.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class SetPlayModeAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetPlayModeAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        ((DmrControl)obj).setPlayMode(getString("NewPlayMode"));
    }
}
