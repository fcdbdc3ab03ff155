/*
 * Fallback event that the factory builds for unrecognised action names. Processing it only writes
 * a verbose log line, and only when GlobalFlags.enabled is true.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class EmptyActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public EmptyActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        if (GlobalFlags.enabled)
            Log.v("DmcActionEvent", "EmptyAction execute");
    }
}
