/*
 * Action event that, when processed, reads the Uuid string from its action. It then calls
 * onMediaRendererRemoved with that string on each DmcComCallback obtained from the provider's
 * getServerCallbacks list.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class MediaRendererRemovedEvent extends ActionEvent {

    public MediaRendererRemovedEvent(DmcCallbackActionEventTag owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public final void process(Object object) {
        if (GlobalFlags.enabled) {
            Log.v("DmcCallbackActionEvent", "OnMRemoved execute.");
        }
        String uuid = getString("Uuid");
        // The process argument must be a DmcCallbackProvider, or the cast throws
        // ClassCastException.
        DmcCallbackProvider dmcCallbackHelper = (DmcCallbackProvider) object;
        CallbackIterator iterator = new CallbackIterator(
                dmcCallbackHelper.getServerCallbacks());
        while (iterator.hasNext())
            try {
                if (GlobalFlags.enabled) {
                    Log.v("DmcCallbackActionEvent", "OnMRAdded callback !");
                }
                ((DmcComCallback)iterator.next()).onMediaRendererRemoved(uuid);
            } catch (Exception e) {
                if (GlobalFlags.enabled) {
                    Log.v("DmcCallbackActionEvent", (new StringBuilder(
                            "mCallbacks ERR!:")).append(e.getMessage()).toString());
                }
            }
        // Reached after the loop whether or not callbacks failed, since failures inside the loop
        // body are caught.
        iterator.finish();
    }

    final DmcCallbackActionEventTag owner;
}
