/*
 * Links the native remote-control library to the Java action engine set up by
 * AbstractJniCallBackRoot, pairing the base class's init and deinit with native init and de-init
 * calls.
 */
package com.android.dlna.server.services.remoteCtler;

import com.android.dlna.server.jnicallback.AbstractJniCallBackRoot;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public class RemoteCtlerCallbackFromJni extends AbstractJniCallBackRoot {

	private final String TAG = "RemoteCtlerCallBackFromJni";
	private final boolean DEBUG = true;
	private native void nativeDeInit();
	private native void nativeInit();

	public RemoteCtlerCallbackFromJni(ActionEventFactory actionEventFactory, ActionProcessEngine actionProcessEngine) {
		super(actionEventFactory, actionProcessEngine);
	}

	public void deInit() {
		// The Java engine is shut down before the native side is released.
		super.deinit();
		nativeDeInit();
	}

	@Override
	public void init() {
		// The Java side starts first, so it exists before native code is initialised.
		super.init();
		nativeInit();
	}

}
