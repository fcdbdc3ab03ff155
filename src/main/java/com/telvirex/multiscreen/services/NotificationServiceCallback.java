/*
 * Remote-control callback stub whose only active method is notifyInput. It passes the reported
 * uuid and ip to NotificationService.onRemoteControlServerAdd and drops the status and name. The
 * other five notifications are accepted and ignored.
 */
package com.telvirex.multiscreen.services;

import com.android.dlna.server.services.remoteCtler.RemoteCtlerServiceCallbackStub;

final class NotificationServiceCallback extends RemoteCtlerServiceCallbackStub {

    final NotificationService notificationService;

    NotificationServiceCallback(NotificationService notificationService) {
        super();
        this.notificationService = notificationService;
    }

    @Override
    public final void notifyInput(String status, String uuid, String name, String ip) {
        notificationService.onRemoteControlServerAdd(uuid, ip);
    }

    /**
     * The empty bodies satisfy the stub's remote interface without acting on these events.
     */
    @Override
    public final void notifyClosed(String uuid) {
    }

    @Override
    public final void notifyError(String error) {
    }

    @Override
    public final void notifyDevice(int i, String s, String s1, String s2, String s3) {
    }

    @Override
    public final void notifyMessage(String s) {
    }

    @Override
    public final void notifyState(int i, String s) {
    }

}
