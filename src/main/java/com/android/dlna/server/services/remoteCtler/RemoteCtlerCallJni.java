/*
 * Turns Action objects into ActionEvents through the supplied factory and hands them to an
 * ActionProcessEngine, either queued or processed synchronously. init must start the engine before
 * action or syncCall is used, and deinit stops it.
 */
package com.android.dlna.server.services.remoteCtler;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.jnicallback.ActionEventFactory;
import com.android.dlna.server.jnicallback.ActionProcessEngine;

public class RemoteCtlerCallJni {
	private ActionEventFactory mActionEventFactory;

	private ActionProcessEngine mActionProcessEngine;

	public RemoteCtlerCallJni(ActionEventFactory actionEventFactory, ActionProcessEngine actionProcessEngine) {
		mActionEventFactory = actionEventFactory;
		mActionProcessEngine = actionProcessEngine;
	}

	/**
	 * Posts the event and returns; the engine processes it later.
	 */
	public void action(Action action) {
		ActionEvent event = mActionEventFactory.create(action);
		mActionProcessEngine.postMessage(event);
	}

	public void deinit() {
		mActionProcessEngine.stopEngine();
	}

	public void init() {
		mActionProcessEngine.startEngine();
	}

	/**
	 * Unlike action, this returns the result of processSync for the event to the caller.
	 */
	public Object syncCall(Action action) {
		ActionEvent event = mActionEventFactory.create(action);
		return mActionProcessEngine.processSync(event);
	}
}
