package com.telvirex.multiscreen.ui.widget.photoview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * One-finger gestures of the photo view: a move past the touch slop becomes a drag, reported step
 * by step, and a lift while dragging fast enough becomes a fling. Pinches are left to
 * ScaleGestureController.
 */
class GestureDetectorBase {
	PhotoGestureListener listener;
	private final float touchSlop;
	private final float minimumVelocity;
	private VelocityTracker velocityTracker;
	private boolean dragging;
	private float lastX;
	private float lastY;

	GestureDetectorBase(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);
		touchSlop = configuration.getScaledTouchSlop();
		minimumVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	public boolean isScaling() {
		return false;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			velocityTracker = VelocityTracker.obtain();
			velocityTracker.addMovement(event);
			lastX = event.getX();
			lastY = event.getY();
			dragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (velocityTracker == null) {
				break;
			}
			float dx = event.getX() - lastX;
			float dy = event.getY() - lastY;
			if (!dragging) {
				dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
			}
			if (dragging && !isScaling() && listener != null) {
				listener.onDrag(dx, dy);
				lastX = event.getX();
				lastY = event.getY();
			}
			velocityTracker.addMovement(event);
			break;
		case MotionEvent.ACTION_UP:
			if (velocityTracker == null) {
				break;
			}
			if (dragging && listener != null) {
				velocityTracker.addMovement(event);
				velocityTracker.computeCurrentVelocity(1000);
				float vx = velocityTracker.getXVelocity();
				float vy = velocityTracker.getYVelocity();
				if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
					listener.onFling(lastX, lastY, -vx, -vy);
				}
			}
			// falls through: the tracker is released on up as on cancel
		case MotionEvent.ACTION_CANCEL:
			if (velocityTracker != null) {
				velocityTracker.recycle();
				velocityTracker = null;
			}
			break;
		default:
			break;
		}
		return true;
	}
}
