/*
 * Wraps its children into rows and lets the user drag them vertically. onMeasure sums row heights
 * into contentHeight, and onLayout places children by the same wrapping rule, so the two must
 * change together. A drag may pass either end. On release the view animates back to the top if it
 * is above it, or to the lowest offset if it is at or past that, then sets scrollState and tells
 * the listener.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class ScrollLayout extends RelativeLayout {
	private Context context = null;
	private Scroller scroller;
	/**
	 * Only 1 (top) and 2 (bottom) are ever assigned; it starts at 1.
	 */
	private int scrollState;
	private float lastY;
	private float currentY;
	private float scrollY;
	private float downY;
	private int touchSlop;
	/**
	 * Row heights from the last onMeasure, without padding; the lowest offset is this minus the
	 * measured height.
	 */
	private int contentHeight = 0;
	private float startScrollY;
	private float startY;
	private VelocityTracker velocityTracker;
	private ScrollLayoutListener scrollListener;

	public ScrollLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	private void init() {
		ViewConfiguration viewConfiguration = ViewConfiguration.get(this.context);
		this.touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(viewConfiguration);
		this.scroller = new Scroller(this.context);
		this.scrollState = 1;
		this.velocityTracker = VelocityTracker.obtain();
	}

	/**
	 * Animates back to offset 0 over 500 ms; invalidate makes computeScroll step the scroller.
	 */
	public final void scrollToTop() {
		if (getScrollY() != 0) {
			this.scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
			invalidate();
			this.scrollState = 1;
		}
	}
	
	public final void setScrollListener(ScrollLayoutListener listener) {
		this.scrollListener = listener;
	}

	public final void scrollToBottom() {
		if (getScrollY() >= 0) {
			// The target is max(0, contentHeight - height): 1200 of content in an 800-pixel view
			// at offset 100 gives n = 400 - 100 = 300.
			int n = Math.max(0, this.contentHeight - getMeasuredHeight()) - getScrollY();
			this.scroller.startScroll(0, getScrollY(), 0, n, 500);
			invalidate();
			this.scrollState = 2;
		}
	}

	public final int getScrollState() {
		return this.scrollState;
	}

	public void computeScroll() {
		super.computeScroll();
		if (this.scroller.computeScrollOffset()) {
			scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
			invalidate();
		}
	}

	/**
	 * RelativeLayout.LayoutParams extend MarginLayoutParams, so the casts in onMeasure and
	 * onLayout hold for children from XML.
	 */
	public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new RelativeLayout.LayoutParams(getContext(), attrs);
	}

	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			// Raw screen Y keeps the reference point fixed while the view itself scrolls.
			this.downY = event.getRawY();
			this.startY = this.downY;
			this.startScrollY = getScrollY();
			break;
		case MotionEvent.ACTION_MOVE:
			this.currentY = event.getRawY();
			this.lastY = this.currentY;
			// Past touchSlop the gesture is taken from the child and later events go to
			// onTouchEvent; lastY, set from this event, is where its first move is measured from.
			if (Math.abs(this.currentY - this.downY) > this.touchSlop)
				return true;
		}
		return super.onInterceptTouchEvent(event);
	}

	/**
	 * With width 300, no padding and 120-pixel children, the first two sit at 0 and 120, and the
	 * third, reaching 360, wraps to 0 on the next row.
	 */
	protected void onLayout(boolean difference, int left, int top, int right, int bottom) {
		int childCount = getChildCount();
		int lineLeft = 0;
		int lineTop = 0;
		int rightBound = getWidth() - getPaddingRight();
		int currentLeft = lineLeft + getPaddingLeft();
		int currentTop = lineTop + getPaddingTop();
		int maxHeight = 0;
		for (int index = 0; index < childCount; index++) {
			View childView = getChildAt(index);
			boolean gone;
			// Only GONE (8) children are skipped; INVISIBLE ones still take space.
			if (8 == childView.getVisibility()) {
				gone = true;
			} else {
				gone = false;
			}
			if (!gone) {
				int left2;
				int top2;
				int right2;
				int bottom2;
				// get width and height of child
				int w = childView.getMeasuredWidth();
				int h = childView.getMeasuredHeight();
				MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
				int layoutW = lp.leftMargin + w + lp.rightMargin;
				int layoutH = lp.topMargin + h + lp.bottomMargin;
				// A first child wider than the row also lands here, but maxHeight is still 0, so
				// it stays on the top row.
				if (currentLeft + layoutW > rightBound) {
					// move to next line
					currentLeft = lineLeft + getPaddingLeft();
					// The new row starts below the old one by maxHeight, which holds the height
					// of the tallest child of that row.
					currentTop += maxHeight;
					left2 = currentLeft + lp.leftMargin;
					top2 = currentTop + lp.topMargin;
					right2 = left2 + w;
					bottom2 = top2 + h;
					currentLeft += layoutW;
					maxHeight = layoutH;
				} else {
					// calculate postion of child
					left2 = currentLeft + lp.leftMargin;
					top2 = currentTop + lp.topMargin;
					right2 = left2 + w;
					bottom2 = top2 + h;
					// the next line starts below the tallest child of this line
					maxHeight = Math.max(maxHeight, layoutH);
					currentLeft += layoutW;
				}
				// layout child
				childView.layout(left2, top2, right2, bottom2);
			}
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int contentWidth;
		int maxWidth = 0;
		int width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
		int height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
		contentHeight = 0;
		contentWidth = 0;
		int lineWidth = 0;
		int lineHeight = 0;
		int childCount = getChildCount();
		int index = 0;
		while (index < childCount) {
			View childView = getChildAt(index);
			boolean gone;
			if (8 == childView.getVisibility()) {
				gone = true;
			} else {
				gone = false;
			}
			if (!gone) {
				measureChild(childView, widthMeasureSpec, heightMeasureSpec);
				// get child's width and height
				MarginLayoutParams lp = (MarginLayoutParams)childView.getLayoutParams();
				int w = childView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
				int h = childView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
				if (lineWidth + w > width - getPaddingLeft() - getPaddingRight()) {
					// move to next line
					contentWidth = Math.max(contentWidth, lineWidth);
					lineWidth = w;
					contentHeight += lineHeight;
					lineHeight = h;
				} else {
					// increase the width of this line
					lineWidth += w;
					// find the max height of this line
					lineHeight = Math.max(lineHeight, h);
				}
			}
			index++;
		}
		// The final row is added after the loop, using the height of its tallest child.
		contentWidth = Math.max(contentWidth, lineWidth);
		contentHeight += lineHeight;
		// 1073741824 is MeasureSpec.EXACTLY: keep the given size; otherwise wrap the content plus
		// padding.
		if (widthMode == 1073741824) {
			maxWidth = width;
		} else {
			maxWidth = contentWidth + getPaddingLeft() + getPaddingRight();
		}
		// Only an exact height shorter than the content leaves room to scroll.
		if (heightMode == 1073741824) {
			height = height;
		} else {
			height = contentHeight + getPaddingTop() + getPaddingBottom();
		}
		setMeasuredDimension(maxWidth, height);
	}

	/**
	 * Always returns true so the rest of the gesture keeps coming here.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		this.velocityTracker.addMovement(event);
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.downY = event.getRawY();
			this.lastY = this.downY;
			this.startScrollY = getScrollY();
			break;

		case MotionEvent.ACTION_MOVE:
			if (!this.scroller.isFinished()) {
				this.scroller.abortAnimation();
			}

			this.currentY = event.getRawY();
			int dis = (int) (this.currentY - this.lastY);
			// Content follows the finger: moving down 30 pixels gives scrollBy(0, -30); nothing
			// clamps the offset during a drag.
			scrollBy(0, -dis);
			this.lastY = this.currentY;
			break;

		case MotionEvent.ACTION_UP:
			this.scrollY = getScrollY();
			this.velocityTracker.computeCurrentVelocity(1000);
			float f = this.velocityTracker.getYVelocity();
			// A release between the two limits, such as at 0 with taller content, leaves the
			// offset as it is.
			if (this.scrollY < 0.0F) {
				this.scroller.startScroll(0, getScrollY(), 0, -getScrollY(), 500);
				invalidate();
				this.scrollState = 1;
				// scrollListener must be set before a release reaches either end; it has no null
				// check.
				scrollListener.onReachTop();
			} else if (this.scrollY >= this.contentHeight
					- getMeasuredHeight()) {
				// 1200 of content in an 800-pixel view released at 450 gives n = -50, which
				// returns the view to 400. Content shorter than the view puts the limit below 0,
				// so any release not above the top snaps to 0 here.
				int n = Math.max(0, this.contentHeight - getMeasuredHeight()) - (int) this.scrollY;
				this.scroller.startScroll(0, getScrollY(), 0, n, 500);
				invalidate();
				this.scrollState = 2;
				scrollListener.onReachBottom();
			}
			break;

		default:
			break;
		}
		return true;
	}
	
	
}
