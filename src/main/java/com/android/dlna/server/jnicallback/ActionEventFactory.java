package com.android.dlna.server.jnicallback;

import com.android.dlna.server.Action;

/**
 * 各种 DLNA 消息的 generator
 *
 */
public abstract class ActionEventFactory {
	
	/**
	 *  new 一个相关的 ActionEvent
	 */
	public abstract ActionEvent create(Action message);
}
