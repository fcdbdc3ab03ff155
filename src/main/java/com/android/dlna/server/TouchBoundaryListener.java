/*
 * Declares no methods; RemouteControlerCallBack stores one through
 * setTouchScreenBoundaryResultListen.
 */
package com.android.dlna.server;

public interface TouchBoundaryListener {
}
