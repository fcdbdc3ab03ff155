package com.telvirex.multiscreen.ui.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * A picture of the photo player that a pinch zooms (1x to 3x) and a drag moves while zoomed. At 1x
 * it keeps the scale type it was given, so the pager still swipes between pictures.
 */
public class PhotoView extends ImageView implements PhotoGestureListener {
	private static final float MAX_SCALE = 3.0F;

	private final ScaleGestureController detector;
	private final Matrix zoomMatrix = new Matrix();
	private ScaleType baseScaleType;
	private float scale = 1.0F;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new ScaleGestureController(context);
		detector.listener = this;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		if (scale > 1.0F || detector.isScaling()) {
			// While zoomed the picture keeps the gesture from the pager.
			getParent().requestDisallowInterceptTouchEvent(true);
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	public void onScale(float factor, float focusX, float focusY) {
		float target = Math.max(1.0F, Math.min(MAX_SCALE, scale * factor));
		if (target == scale) {
			return;
		}
		if (scale == 1.0F) {
			// Start from what the picture shows now.
			baseScaleType = getScaleType();
			zoomMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
		}
		zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
		scale = target;
		if (scale == 1.0F) {
			setScaleType(baseScaleType);
		} else {
			setImageMatrix(zoomMatrix);
		}
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (scale > 1.0F) {
			zoomMatrix.postTranslate(dx, dy);
			setImageMatrix(zoomMatrix);
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}
}
