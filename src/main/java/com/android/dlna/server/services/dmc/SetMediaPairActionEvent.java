/*
 * Applies a pairing request from the action to serverActivity, then tells every renderer callback
 * the pair type.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.services.CallbackIterator;

public final class SetMediaPairActionEvent extends ActionEvent
{
    final DmcActionEventTag event;

    public SetMediaPairActionEvent(DmcActionEventTag dmcactioneventtag, Action action)
    {
        super(action);
        event = dmcactioneventtag;
    }

    @Override
    public final void process(Object obj)
    {
        String uuid = getString("uuid");
        String dmcName = getString("dmcName");
        // parseInt throws NumberFormatException for a missing or non-numeric displayNumber such as
        // "2a", before setDmrPair runs, so neither the pairing nor the callbacks happen; "3"
        // becomes 3.
        int displayNumber = Integer.parseInt(getString("displayNumber"));
        String pairType = getString("pairType");
        serverActivity.setDmrPair(uuid, dmcName, displayNumber, pairType);
        // Items in the renderer callback list are cast to DmcExtendCallback inside the try, so a
        // failed cast is caught and logged like any other callback error.
        CallbackIterator callbackiterator = new CallbackIterator(((DmcCallbackProvider)obj).getRendererCallbacks());
        do
        {
            if(!callbackiterator.hasNext())
                break;
            try
            {
                if (GlobalFlags.enabled)
                    Log.v("DmcActionEvent", "onPair callback setDmcPairDialog !");
                ((DmcExtendCallback)callbackiterator.next()).onExtendEvent(pairType);
            }
            catch(Exception exception)
            {
                Log.v("DmcActionEvent", (new StringBuilder("mCallbacks ERR!:")).append(exception.getMessage()).toString());
            }
        } while(true);
        callbackiterator.finish();
    }
}
