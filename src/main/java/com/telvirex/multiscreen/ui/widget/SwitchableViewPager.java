/*
 * ViewPager that ignores touches until enableSwipe is called: while swipeEnabled is false both
 * handlers return false, so the pager neither pages nor claims the gesture.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public final class SwitchableViewPager extends ViewPager {
	boolean swipeEnabled = false;

	public SwitchableViewPager(Context context) {
		super(context);
	}

	final public void enableSwipe() {
		swipeEnabled = true;
	}

	public final boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
	}

	public final boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}
}
