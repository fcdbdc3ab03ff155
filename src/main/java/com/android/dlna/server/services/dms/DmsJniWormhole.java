/*
 * JNI bridge for the server's native callbacks. init and deinit each run the base class step
 * first, then the matching native method. The native libraries must already be loaded, which
 * onCreate ensures before calling init.
 */
package com.android.dlna.server.services.dms;

import com.android.dlna.server.jnicallback.AbstractJniCallBackRoot;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public class DmsJniWormhole extends AbstractJniCallBackRoot {
    private final String TAG = "DmrCallBackFromJni";
    private final boolean DEBUG = true;

    public DmsJniWormhole(ActionEventFactory factory, ActionProcessEngine engine) {
        super(factory, engine);
    }

    @Override
    public void deinit() {
        // Base deinit runs before the native one, in the same order init uses.
        super.deinit();
        nativeDeInit();
    }

    @Override
    public void init() {
        super.init();
        nativeInit();
    }


    private native void nativeDeInit();

    private native void nativeInit();
}
