/*
 * Ties the remote-control service binding to the fragment's event listener. On connect it
 * registers fragment.remoteEventListener with the RemoteCtlerClient singleton and then calls
 * startInputControl. On disconnect it unregisters the same listener.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;

final class RemoteServiceConnection implements ServiceConnection {
    final RemoteControlerFragment fragment;

    private RemoteServiceConnection(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    /**
     * The byte argument is ignored; it only exposes the private constructor to package code.
     */
    RemoteServiceConnection(RemoteControlerFragment remotecontrollerfragment, byte byte0) {
        this(remotecontrollerfragment);
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        RemoteCtlerClient remotectlerclient = RemoteCtlerClient.getInstance();
        RemoteControlerEventListener remotecontrolereventlistener = fragment.remoteEventListener;
        // Registering before startInputControl means callbacks raised as input control starts can
        // already reach the listener.
        remotectlerclient.registerCallback(remotecontrolereventlistener);
        RemoteCtlerClient.getInstance().startInputControl();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        RemoteCtlerClient remotectlerclient = RemoteCtlerClient.getInstance();
        RemoteControlerEventListener remotecontrolereventlistener = fragment.remoteEventListener;
        // The same listener instance that was registered must be passed here for the unregister to
        // match it.
        remotectlerclient.unregisterCallback(remotecontrolereventlistener);
    }
}
