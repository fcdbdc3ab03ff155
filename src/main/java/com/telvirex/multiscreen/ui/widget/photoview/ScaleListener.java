/*
 * Forwards each pinch step to the owner's listener as the scale factor and focus point, accepting
 * every gesture start and ignoring its end.
 */
package com.telvirex.multiscreen.ui.widget.photoview;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	final ScaleGestureController owner;

	ScaleListener(ScaleGestureController detectoroverider) {
		owner = detectoroverider;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		owner.listener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		return true;
	}

	@Override
	public final boolean onScaleBegin(ScaleGestureDetector scaledetector) {
		// Returning true lets the detector go on delivering onScale events for this gesture.
		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector scaledetector) {
	}

}
