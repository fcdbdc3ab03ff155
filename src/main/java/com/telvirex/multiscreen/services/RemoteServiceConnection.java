/*
 * ServiceConnection that connects NotificationService to the remote-control client. On connect it
 * registers the service's remoteListener and starts input control, and on disconnect it
 * unregisters the same listener. Both calls go to the RemoteCtlerClient singleton.
 */
package com.telvirex.multiscreen.services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;

final class RemoteServiceConnection
        implements ServiceConnection {

    final NotificationService notificationService;

    private RemoteServiceConnection(NotificationService notificationService1) {
        super();
        notificationService = notificationService1;
    }

    /**
     * Package-visible entry point that delegates to the private constructor.
     */
    RemoteServiceConnection(NotificationService notificationService1, byte byte1) {
        this(notificationService1);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder ibinder) {
        Log.v("AService", "start remote");
        // The listener is registered first, so the box's remote control found by the start is heard.
        RemoteCtlerClient.getInstance().registerCallback(notificationService.remoteListener);
        RemoteCtlerClient.getInstance().startInputControl();
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        RemoteCtlerClient.getInstance().unregisterCallback(notificationService.remoteListener);
    }

}
