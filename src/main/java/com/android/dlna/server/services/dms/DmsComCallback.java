package com.android.dlna.server.services.dms;

import android.os.IInterface;

/**
 * Common events of the media server for its clients; no event is sent yet.
 */
public interface DmsComCallback extends IInterface {
}
