package com.telvirex.multiscreen.ui.widget;

/**
 * Told by DirectionView which part of the pad was released: one of the four arrows or the center.
 */
public interface DirectionListener {
	void onUp();

	void onDown();

	void onLeft();

	void onRight();

	void onCenter();
}
