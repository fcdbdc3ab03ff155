/*
 * Edit text whose input connections are each wrapped in a DeleteKeyInputConnection built from this
 * view and the connection EditText creates; inputListener is package-visible so same-package code
 * can reach it, and clearListener drops it.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class InputMethodEditText extends EditText {

	public InputMethodEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputMethodEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InputMethodEditText(Context context) {
		super(context);
	}

	ActionListener inputListener;

	public final void clearListener() {
		inputListener = null;
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		return new DeleteKeyInputConnection(this, super.onCreateInputConnection(outAttrs));
	}
}
