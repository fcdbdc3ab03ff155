/*
 * Binder callback interface through which media servers and renderers are reported as added, with
 * a MediaDeviceInfo, or removed, with a string. DmcComCallbackStub receives these calls.
 */
package com.android.dlna.server.services.dmc;

import android.os.IInterface;
import android.os.RemoteException;

import com.android.dlna.server.MediaDeviceInfo;

public interface DmcComCallback extends IInterface {
    public abstract void onMediaServerAdded(MediaDeviceInfo deviceInfo)
            throws RemoteException;

    public abstract void onMediaServerRemoved(String s)
            throws RemoteException;

    public abstract void onMediaRendererAdded(MediaDeviceInfo deviceInfo)
            throws RemoteException;

    public abstract void onMediaRendererRemoved(String s)
            throws RemoteException;
}
