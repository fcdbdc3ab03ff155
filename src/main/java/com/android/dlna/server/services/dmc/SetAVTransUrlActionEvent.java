/*
 * Sends the transport URL and its DIDL metadata from the action to
 * serverActivity.setDMRAVTransportURI. Both values are read by name and passed on unchanged, and
 * obj is not used.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SetAVTransUrlActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public SetAVTransUrlActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        if (GlobalFlags.enabled)
            Log.v("DmcActionEvent", "Set AV Trans Url execute is called.\n");
        String url = getString("url");
        String didl = getString("didl");
        getString("playPosition");
        serverActivity.setDMRAVTransportURI(url, didl);
    }
}
