/*
 * Declares no methods; RemouteControlerCallBack stores one through setTouchEventReturnStateListen.
 */
package com.android.dlna.server;

public interface TouchEventReturnListener {
}
