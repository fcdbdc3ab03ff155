/*
 * Stores a named set of string key/value pairs. Its keys are walked with a single iterator, which
 * startIterator must create before hasNext or next are used.
 */
package com.android.dlna.server;

import java.util.HashMap;
import java.util.Iterator;

/**
 * @function 用于描述一个动作的数据结构（命令列表）
 */
public class Action {
	
	/**
	 * 动作的名字
	 */
	private String actionName = null;

	/* 动作的键值 */
	private HashMap value = null;
	
	/* 遍历该动作的迭代器 */
	private Iterator mIterator = null;
	
	/*
	 * @function 获取动作的名字
	 */
	public String getActionName() {
		return this.actionName == null ? "" : this.actionName;
	}
	
	/*
	 * @function 获取动作的键值
	 */
	public HashMap getValue() {
		// With no values yet, a new empty map is returned on each call, so entries put into it are
		// not stored.
		return this.value == null ? new HashMap() : this.value;
	}

	/*
	 * @function 判断该动作数据结构中是否还有下一个元素
	 */
	public boolean hasNext() {
		return this.mIterator == null ? false : this.mIterator.hasNext();
	}
	
	/*
	 * @function 获取下一个名字
	 */
	public String next() {
		return this.mIterator == null ? "" : (String) this.mIterator.next();
	}
	
	/*
	 * @function 设置动作的名字
	 */
	public void putActionName(String name) {
		this.actionName = name;
	}
	
	/*
	 * @function 设置动作的键值
	 */

	public void putValue(String key, String val) {
		if (this.value == null) {
			this.value = new HashMap();
		}
		this.value.put(key, val);
	}

	/*
	 * @function 开始遍历动作的键值
	 */

	public void startIterator() {
		if (this.value == null) {
			this.mIterator = null;
		} else {
			// Adding a value after this invalidates the iterator; call startIterator again before
			// resuming.
			this.mIterator = this.value.keySet().iterator();
		}
	}

	/*
	 * @function 获取动作的键值
	 */
	public String value(String key) {
		// Returns "" only when no value was ever put; a key that is missing returns null.
		return this.value != null ? (String) this.value.get(key) : "";
	}

}
