/*
 * Adds pinch detection to GestureDetectorBase: a ScaleGestureDetector wired to ScaleListener
 * reports scaling, and isScaling tells whether a pinch is in progress.
 */
package com.telvirex.multiscreen.ui.widget.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

final class ScaleGestureController extends GestureDetectorBase {

	private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new ScaleListener(this);
	private final ScaleGestureDetector scaleDetector;

	public ScaleGestureController(Context context) {
		super(context);
		scaleDetector = new ScaleGestureDetector(context, scaleListener);
	}
	
	@Override
	public final boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees every event first; the caller gets the base class's result.
		scaleDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}
}
