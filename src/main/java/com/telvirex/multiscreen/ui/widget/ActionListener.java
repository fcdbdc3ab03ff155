/*
 * Callback interface with one no-argument method, onAction, signalling an event.
 */
package com.telvirex.multiscreen.ui.widget;

public interface ActionListener {
	public abstract void onAction();
}
