/*
 * Stand-in for the native DLNA library's side of RemouteControlCallBack (Robolectric shadow of its native methods).
 * The library keeps no callbacks on this class in the stand-in: the remote control reports through
 * RemoteCtlerCallbackFromJni, so class init, init and de-init have nothing to register.
 */
package com.android.dlna.server.box;

import com.android.dlna.server.RemouteControlCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RemouteControlCallBack.class)
public class ShadowRemouteControlCallBack {

    @Implementation
    protected static void classInitNative() {
    }

    @Implementation
    protected void nativeInit() {
    }

    @Implementation
    protected void nativeDeInit() {
    }
}
