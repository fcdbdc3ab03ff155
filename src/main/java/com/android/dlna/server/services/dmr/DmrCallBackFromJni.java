/*
 * Connects the shared JNI callback base to the native layer: init and deinit each run the
 * base-class step first and then the native call. The native library must already be loaded when
 * init runs.
 */
package com.android.dlna.server.services.dmr;

import com.android.dlna.server.jnicallback.AbstractJniCallBackRoot;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public class DmrCallBackFromJni extends AbstractJniCallBackRoot {
	private final String TAG = "DmrCallBackFromJni";
	private final boolean DEBUG = true;

	public DmrCallBackFromJni(DmrActionFactory actionFactory,
			ActionProcessEngine engine) {
		super(actionFactory, engine);
	}

	@Override
	public void deinit() {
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
