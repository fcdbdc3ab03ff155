/*
 * Fallback event whose process does nothing beyond an optional verbose log, so unknown actions are
 * consumed without touching the DmrControl.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

// Used for action names the renderer does not handle.
public final class EmptyAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public EmptyAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        // Logging depends on GlobalFlags.enabled, and obj is never read.
        if(GlobalFlags.enabled)
            Log.v("DmrActionEvent", "EmptyAction execute");
    }
}
