/*
 * Told by ScrollLayout when a release snaps to the top or bottom.
 */
package com.telvirex.multiscreen.ui.widget;

public abstract interface ScrollLayoutListener {
	public abstract void onReachTop();

	public abstract void onReachBottom();
}
