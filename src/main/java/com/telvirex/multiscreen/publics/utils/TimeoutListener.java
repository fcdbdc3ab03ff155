/*
 * TimeoutTimer calls this with the message code when its delay expires.
 */
package com.telvirex.multiscreen.publics.utils;

public interface TimeoutListener {

	public void onTimeout(int what);
}
