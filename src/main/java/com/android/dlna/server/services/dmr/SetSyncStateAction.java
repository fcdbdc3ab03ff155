/*
 * Handles SetSyncState by passing the UUID and SyncState arguments, in that order, to
 * DmrControl.setSyncState.
 */
package com.android.dlna.server.services.dmr;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class SetSyncStateAction extends ActionEvent
{
    final DmrActionEvent event;
    
    public SetSyncStateAction(DmrActionEvent dmractionevent, Action action)
    {
        super(action);
        event = dmractionevent;
    }
    
    @Override
    public final void process(Object obj)
    {
        // The verbose log appears only when GlobalFlags.enabled is set; the call below runs either
        // way.
        if(GlobalFlags.enabled)
        {
            Log.v("DmrActionEvent", "SetSyncState");
        }
        ((DmrControl)obj).setSyncState(getString("UUID"), getString("SyncState"));
    }
}
