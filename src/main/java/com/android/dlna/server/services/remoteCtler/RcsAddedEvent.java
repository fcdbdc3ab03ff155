/*
 * Reports an added remote-control device to the host's listener: process reads FriendlyName, Uuid,
 * Type and DescriptionUrl from the action and passes them to notifyInput in that order.
 */
package com.android.dlna.server.services.remoteCtler;

import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class RcsAddedEvent extends ActionEvent{

    final RemoteCtlerEvent event;

    public RcsAddedEvent(
            RemoteCtlerEvent event,
            Action action){
        super(action);
        this.event = event;
    }

    @Override
    public final void process(Object obj) {
        if (GlobalFlags.enabled) Log.v("RemoteCtlerCallbackActionEvent", "OnRcsAdded execute.");

        final String friendlyName = this.getString("FriendlyName");
        final String uuid = this.getString("Uuid");
        final String type = this.getString("Type");

        final String descriptionurl = this.getString("DescriptionUrl");

        // obj must be a RemoteCtlerHost, or the cast throws ClassCastException; a RemoteException
        // from the listener is only printed, not rethrown.
        final RemoteCtlerHost host = (RemoteCtlerHost)obj;
        final IRemoteCtlerServiceCallback remoteCtlerServiceCallback = host.getListener();
        if(remoteCtlerServiceCallback!=null ){
            try{
                remoteCtlerServiceCallback.notifyInput(friendlyName, uuid, type, descriptionurl);
            }catch(RemoteException e){
                e.printStackTrace();
            }
        }
    }
}
