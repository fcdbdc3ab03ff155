package com.telvirex.multiscreen.publics.epg;

/**
 *
 * SessionInfo ,save the session information.
 *
 */
public final class SessionInfo {

	private String name;//name
	/**
	 * This defaults to 0, and name stays null until it is set.
	 */
	private int value;

	/**
	 *设置属性
	 */
	public final void setValue(final int v) {
		value = v;
	}
	
	/**
	 *设置属性
	 */
	public final void setName(final String n) {
		name = n;
	}

	/**
	 *获取属性
	 */
	public final int getValue() {
		return value;
	}
	
	/**
	 *获取属性
	 */
	public final String getName() {
		return name;
	}
	
}
