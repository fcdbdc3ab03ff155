/*
 * FrameLayout that is focusable, clickable and long-clickable, and that shows each touch to its
 * gesture detector, when one is set and enabled, before normal dispatch.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public final class GestureFrameLayout extends FrameLayout {
	private boolean gestureEnabled = true;
	private GestureDetector gestureDetector;

	public GestureFrameLayout(Context context) {
		super(context);
		setFocusable(true);
		setLongClickable(true);
		setClickable(true);
		this.gestureEnabled = true;
	}

	public final boolean dispatchTouchEvent(MotionEvent event) {
		if ((this.gestureDetector != null) && (this.gestureEnabled)) {
			// Its result is ignored, so children and onTouchEvent still get every event.
			this.gestureDetector.onTouchEvent(event);
		}
		return super.dispatchTouchEvent(event);
	}

	public final boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}
}
