/*
 * Stand-in for the native DLNA library's side of RemouteControlerCallBack (Robolectric shadow of its native methods).
 * The library keeps no callbacks on this class in the stand-in: the remote control reports through
 * RemoteCtlerCallbackFromJni, so class init, init and de-init have nothing to register.
 */
package com.android.dlna.server.box;

import com.android.dlna.server.RemouteControlerCallBack;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RemouteControlerCallBack.class)
public class ShadowRemouteControlerCallBack {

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
