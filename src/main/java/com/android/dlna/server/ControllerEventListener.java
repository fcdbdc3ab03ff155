/*
 * Declares no methods; DlnaEventHandler reads instances from DlnaEventListen.mctlerlisten.
 */
package com.android.dlna.server;

public interface ControllerEventListener {
}
