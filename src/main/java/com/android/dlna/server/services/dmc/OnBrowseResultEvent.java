/*
 * Reacts to a browse result only when its State value is exactly "Fail", by logging an error. Any
 * other state, including a missing one, is ignored.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class OnBrowseResultEvent extends ActionEvent
{
    final DmcCallbackActionEventTag event;

    public OnBrowseResultEvent(DmcCallbackActionEventTag dmccallbackactioneventtag, Action action)
    {
        super(action);
        event = dmccallbackactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        String s = getString("State");
        if("Fail".equals(s))
        {
            Log.e("DmcCallbackActionEvent", "OnBrowseResult fail");
            DmcClient.getInstance().getCallbacks();
        }
    }
}
