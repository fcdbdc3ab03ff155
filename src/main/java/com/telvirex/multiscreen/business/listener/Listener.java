/*
 * Callback with no arguments, called when an observed value changes.
 */
package com.telvirex.multiscreen.business.listener;

public interface Listener {

	public void onChanged();
}
