/*
 * What action events get when they cast their provider: the extend callback list and media counts.
 */
package com.android.dlna.server.services.dms;

import com.android.dlna.server.services.SemaphoreCallbackList;

public interface DmsServiceProvider {
   SemaphoreCallbackList getFileService();
   int getMediaTypeCount(int mediaType);
}
