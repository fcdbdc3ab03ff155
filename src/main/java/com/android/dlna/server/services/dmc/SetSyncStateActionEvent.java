/*
 * Hands a device UUID and its sync state from the action to serverActivity.setSync; obj is not
 * used.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SetSyncStateActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public SetSyncStateActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        if (GlobalFlags.enabled)
            Log.v("DmcActionEvent", " SetSyncState ");
        // The keys are upper-case "UUID" and "SyncState", unlike the lower-case "uuid" read by the
        // other events here.
        String uuid = getString("UUID");
        String syncState = getString("SyncState");
        serverActivity.setSync(uuid, syncState);
    }
}
