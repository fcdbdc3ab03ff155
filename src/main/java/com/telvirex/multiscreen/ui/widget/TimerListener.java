/*
 * Callback with one method, onTick, run on each repeated tick.
 */
package com.telvirex.multiscreen.ui.widget;

public interface TimerListener {
	public void onTick();
}
