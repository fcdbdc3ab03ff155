package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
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
}
