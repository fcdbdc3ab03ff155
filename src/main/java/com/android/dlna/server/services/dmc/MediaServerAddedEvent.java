/*
 * Action event that, when processed, builds one MediaDeviceInfo from the action's FriendlyName,
 * Uuid, Type and DescriptionUrl strings. It then passes that same object to onMediaServerAdded on
 * each DmcComCallback from the provider's getServerCallbacks.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class MediaServerAddedEvent extends ActionEvent {

    public MediaServerAddedEvent(DmcCallbackActionEventTag owner, Action action) {
        super(action);
        this.owner = owner;
    }

    @Override
    public final void process(Object object) {
        if (GlobalFlags.enabled) {
            Log.v("DmcCallbackActionEvent", "OnMSAdded execute.");
        }
        String name = getString("FriendlyName");
        String uuid = getString("Uuid");
        String deviceType = getString("Type");
        String url = getString("DescriptionUrl");
        // One instance is shared by every callback in the loop rather than built per callback.
        MediaDeviceInfo deviceInfo = new MediaDeviceInfo();
        deviceInfo.setUdn(name);
        deviceInfo.setFriendlyName(uuid);
        deviceInfo.setDeviceType(deviceType);
        deviceInfo.setIpAddress(url);
        // The object passed to process must be a DmcCallbackProvider, or the cast throws.
        DmcCallbackProvider dmcCallbackHelper = (DmcCallbackProvider) object;
        CallbackIterator iterator = new CallbackIterator(
                dmcCallbackHelper.getServerCallbacks());
        while (iterator.hasNext())
            try {
                if (GlobalFlags.enabled) {
                    Log.v("DmcCallbackActionEvent", (new StringBuilder(
                            "OnMSAdded callback !")).append(name).toString());
                }
                ((DmcComCallback)iterator.next()).onMediaServerAdded(deviceInfo);
            } catch (Exception e) {
                Log.e("DmcCallbackActionEvent", (new StringBuilder("mCallbacks ERR!:"))
                        .append(e.getMessage()).toString());
            }
        // Runs after the loop even when callbacks threw, because each failure is caught inside it.
        iterator.finish();
    }

    final DmcCallbackActionEventTag owner;
}
