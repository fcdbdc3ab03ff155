/*
 * Turns each incoming Action into an ActionEvent through the factory, then hands it to the engine
 * either synchronously or as a queued message. The engine must be started with init before action
 * is called, because posts made while its handler is still null are dropped.
 */
package com.android.dlna.server.jnicallback;

import com.android.dlna.server.Action;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 *  JNI 的 回调 cpp 通知 java 的处理模板
 *
 */
public class AbstractJniCallBackRoot {
	private ActionEventFactory mActionEventFactory;
	private ActionProcessEngine mActionProcessEngine;
	
	public AbstractJniCallBackRoot(ActionEventFactory factory,ActionProcessEngine _mActionProcessEngine){
		mActionEventFactory = factory;
		mActionProcessEngine = _mActionProcessEngine; 
	}
	
	public void init() {
		mActionProcessEngine.startEngine();
	}

	public void deinit() {
		mActionProcessEngine.stopEngine();
	}

	
	/**
	 * Runs convert on the caller's thread and returns its result, bypassing the engine queue, so
	 * it works even before init.
	 */
	public Object syncCall(Action message){
		ActionEvent actionEvent = mActionEventFactory.create(message);
		Object ret = mActionProcessEngine.processSync(actionEvent);
		return ret;
	}

	private final String TAG = "abstractJniCallBackRoot";
	private final boolean DEBUG = false;
	private void dump(Action dmsMessage){
		HashMap map = dmsMessage.getValue();
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			Object key = entry.getKey();
			Object val = entry.getValue();
		}
	}
	/**
	 * The event is queued for process on the engine thread, and this method returns at once with
	 * no result.
	 */
	public void action(Action message) {
		ActionEvent actionEvent = mActionEventFactory
				.create(message);
		mActionProcessEngine.postMessage(actionEvent);
	}

	
}
