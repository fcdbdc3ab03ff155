/*
 * Stand-in for the native DLNA library's side of DmrCallBackFromJni (Robolectric shadow of its native methods):
 * native init registers the object as the library's callback root for its devices, native de-init
 * takes it away; the set-top box stand-in (SetTopBox) sends its events to the registered roots.
 */
package com.android.dlna.server.box;

import com.android.dlna.server.services.dmr.DmrCallBackFromJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(DmrCallBackFromJni.class)
public class ShadowDmrCallBackFromJni {

    @RealObject
    private DmrCallBackFromJni root;

    @Implementation
    protected void nativeInit() {
        SetTopBox.attach(SetTopBox.DMR, root);
    }

    @Implementation
    protected void nativeDeInit() {
        SetTopBox.detach(SetTopBox.DMR, root);
    }
}
