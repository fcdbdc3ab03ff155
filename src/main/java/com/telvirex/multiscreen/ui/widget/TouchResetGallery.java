/*
 * Gallery that sets its private touched flag to false at the start of every touch event, then
 * handles the event normally.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

public final class TouchResetGallery extends Gallery {
	private boolean touched;

	public final boolean onTouchEvent(MotionEvent event) {
		touched = false;
		return super.onTouchEvent(event);
	}

	protected TouchResetGallery(Context context) {
		super(context);
	}
}
