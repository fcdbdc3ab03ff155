/*
 * Binder interface that is told about volume and mute changes per channel; SetVolumeAction and
 * SetMuteAction call it on each registered callback.
 */
package com.android.dlna.server.services.dmr;

import android.os.IInterface;
import android.os.RemoteException;

public interface DmrComCallback extends IInterface
{

	public void onVolumeChanged(String channel, int volume) throws RemoteException;

	public void onMuteChanged(String channel, boolean mute) throws RemoteException;
}
