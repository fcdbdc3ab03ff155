/*
 * Starts the renderer through the static serverActivity.initRenderer, passing the name and uuid
 * arguments; the DmrControl given to process is not used.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StartDmrAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public StartDmrAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        serverActivity.initRenderer(getString("name"), getString("uuid"));
    }
}
