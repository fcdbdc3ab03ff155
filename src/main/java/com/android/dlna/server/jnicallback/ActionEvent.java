/*
 * Wraps an Action so that subclasses can run it either as a queued process call or as a returning
 * convert call, and both are no-ops by default. putString and getString read and write the
 * Action's value map.
 */
package com.android.dlna.server.jnicallback;

import android.util.Log;

import com.android.dlna.server.Action;

import java.util.HashMap;

/**
 * 类似 java.uti.concurrent.Callable 的Call, 表示这是一个操作的接口
 * 兼容同步、异步 一次调用返回多次调用 多种形式
 * 
 *
 */
public abstract class ActionEvent {
	private final String tag = "ActionEvent";
	private Action action;
	private HashMap values = null;

	public ActionEvent(Action action) {
		if(action == null){
			Log.e(tag, "err actionEvent : action == null");
		}
		this.action = action;
		values = action.getValue();
	}

	public final HashMap getValues() {
		return action.getValue();
	}

	public void process(Object context) {
	}

	/**
	 * 类似于 java.uti.concurrent.Callable 的Call, 但为了同时兼容同步、异步 返回多次调用 和一次调用
	 * 形式 所以用 convert
	 */
	public Object convert(Object context) {
		return null;
	}

	public final void putString(String key, String value) {
		values.put(key, value);
	}

	public final String getString(String key) {
		// Throws ClassCastException if the value stored under key is not a String.
		return (String) values.get(key);
	}

}
