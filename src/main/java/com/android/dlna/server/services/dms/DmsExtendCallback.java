package com.android.dlna.server.services.dms;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Client of the media server that books or records a programme (query answers "success" when
 * done) and hears of control points that attach (notify).
 */
public interface DmsExtendCallback extends IInterface {
	String query(String channelId, String eventType, boolean set, String title, String startTime, String endTime) throws RemoteException;
	void notify(String ip, String userAgent) throws RemoteException;
}
