/*
 * Host type the events cast to; getListener supplies the callback they notify.
 */
package com.android.dlna.server.services.remoteCtler;

public interface RemoteCtlerHost {
    public abstract void connect();
    public abstract void disconnect();
    public abstract IRemoteCtlerServiceCallback getListener();
}
