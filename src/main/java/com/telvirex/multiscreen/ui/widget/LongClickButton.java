/*
 * Button that, in every constructor, creates a WeakHandler and a ButtonLongClickListener on
 * itself; its fields are package-visible so same-package code such as those helpers can reach
 * them, and setPressListener stores the listener with a delay of 200.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class LongClickButton extends Button {

	TimerListener pressListener;
	
	WeakHandler longPressRunnable;
	
	/**
	 * Stays 0 until setPressListener sets it.
	 */
	long longPressDelay;

	public LongClickButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLongPress();
	}

	public LongClickButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLongPress();
	}

	public LongClickButton(Context context) {
		super(context);
		initLongPress();
	}

	private void initLongPress() {
		longPressRunnable = new WeakHandler(this);
		setOnLongClickListener(new ButtonLongClickListener(this));
	}

	public final void setPressListener(TimerListener timerListener) {
		pressListener = timerListener;
		longPressDelay = 200L;
	}
}
