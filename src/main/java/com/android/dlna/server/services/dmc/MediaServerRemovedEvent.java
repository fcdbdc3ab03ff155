/*
 * Action event that, when processed, reads the Uuid string from its action. It then calls
 * onMediaServerRemoved with that string on each DmcComCallback from the provider's
 * getServerCallbacks.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class MediaServerRemovedEvent extends ActionEvent {

    public MediaServerRemovedEvent(DmcCallbackActionEventTag owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public final void process(Object object) {
        if (GlobalFlags.enabled) {
            Log.v("DmcCallbackActionEvent", "OnMSRemoved execute.");
        }
        String uuid = getString("Uuid");
        // Casting fails with ClassCastException unless process receives a DmcCallbackProvider.
        DmcCallbackProvider dmcCallbackHelper = (DmcCallbackProvider) object;
        CallbackIterator iterator = new CallbackIterator(
                dmcCallbackHelper.getServerCallbacks());
        while (iterator.hasNext())
            try {
                if (GlobalFlags.enabled) {
                    Log.v("DmcCallbackActionEvent", (new StringBuilder(
                            "OnMSRemoved callback !")).append(uuid).toString());
                }
                ((DmcComCallback)iterator.next()).onMediaServerRemoved(uuid);
            } catch (Exception e) {
                Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:"))
                        .append(e.getMessage()).toString());
            }

        // Reached once the loop ends, including after caught callback failures.
        iterator.finish();
    }

    final DmcCallbackActionEventTag owner;
}
