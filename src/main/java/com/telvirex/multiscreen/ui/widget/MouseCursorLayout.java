/*
 * Moves a cursor icon to pixel positions and keeps it hidden until first shown. View.inflate with
 * this layout as root attaches the inflated views and returns the root, so cursorView is the
 * layout itself, and show, hide and moveCursor act on the whole layout within its parent.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.telvirex.multiscreen.R;

public final class MouseCursorLayout extends RelativeLayout {
	private ImageView cursorIcon;
	private View cursorView;
	private Scroller scroller;
	private int screenWidth;
	private int screenHeight;
	private int cursorWidth;
	private int cursorHeight;
	public float cursorX = 0.0F;
	public float cursorY = 0.0F;

	public MouseCursorLayout(Context context) {
		super(context);
		this.cursorView = View.inflate(context,
				R.layout.dlna_phone_mouse_view, this);
		this.cursorIcon = ((ImageView) this.cursorView
				.findViewById(R.id.dlna_mouse_icon));
		// 4 is INVISIBLE, and 0, used by show, is VISIBLE.
		this.cursorView.setVisibility(4);
		this.scroller = new Scroller(context);
	}

	public final void show() {
		this.cursorView.setVisibility(0);
	}

	public final void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
	}

	public final void moveCursor(int x, int y) {
		show();
		// Spec 0 is UNSPECIFIED, so the icon reports its natural size.
		this.cursorIcon.measure(0, 0);
		this.cursorWidth = this.cursorIcon.getMeasuredWidth();
		this.cursorHeight = this.cursorIcon.getMeasuredHeight();
		// The cast needs an attached view whose parent is a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.cursorView
				.getLayoutParams();
		layoutParams.width = -2;
		layoutParams.height = -2;
		// Margins centre the icon on (x, y) and are clamped at 0: a 40-pixel icon at x = 10 gives
		// -10, which becomes 0.
		layoutParams.leftMargin = (x - this.cursorWidth / 2);
		layoutParams.topMargin = (y - this.cursorHeight / 2);
		if (layoutParams.leftMargin <= 0)
			layoutParams.leftMargin = 0;
		if (layoutParams.topMargin <= 0)
			layoutParams.topMargin = 0;
		// Past the screen size set through the setters, the size is fixed to the icon's size
		// instead of -2, WRAP_CONTENT.
		if (x + this.cursorWidth / 2 > this.screenWidth)
			layoutParams.width = this.cursorWidth;
		if (y + this.cursorHeight / 2 > this.screenHeight)
			layoutParams.height = this.cursorHeight;
		this.cursorView.setLayoutParams(layoutParams);
		this.cursorView.invalidate();
	}

	public final void hide() {
		this.cursorView.setVisibility(4);
	}

	public final void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
	}

	public final void computeScroll() {
		// Each frame of a running scroll moves the cursor to the scroller's current point.
		if (this.scroller.computeScrollOffset()) {
			moveCursor(this.scroller.getCurrX(), this.scroller.getCurrY());
			postInvalidate();
		}
		super.computeScroll();
	}

	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}
}
