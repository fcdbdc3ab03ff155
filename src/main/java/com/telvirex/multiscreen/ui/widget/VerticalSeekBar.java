package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Rotating by -90 degrees and shifting by the height draws the horizontal bar upward inside
	 * the tall view.
	 */
	protected synchronized void onDraw(Canvas canvas) {
		canvas.rotate(-90.0F);
		canvas.translate(-getHeight(), 0.0F);
		super.onDraw(canvas);
	}

	/**
	 * Swapping width and height makes SeekBar lay out its track along the view's height.
	 */
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}

	private OnSeekBarChangeListener listener;

	public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
		this.listener = listener;
		super.setOnSeekBarChangeListener(listener);
	}

	/**
	 * Reads the touch along the view's height, the way onDraw turns the bar: the foot is 0 and the
	 * top is the maximum, so the thumb follows the finger. The listener hears a drag start and end
	 * as it does from SeekBar.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null) {
			listener.onStartTrackingTouch(this);
		}
		int foot = getPaddingLeft();
		setProgress((int) (getMax() * (getHeight() - foot - event.getY()) / (getHeight() - foot - getPaddingRight())));
		// Lays the thumb out again along the height, as onSizeChanged does.
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& listener != null) {
			listener.onStopTrackingTouch(this);
		}
		return true;
	}
}
