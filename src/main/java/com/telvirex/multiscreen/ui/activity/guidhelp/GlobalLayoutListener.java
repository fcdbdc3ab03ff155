/*
 * After layout, measures the gap between the left edges of the first two page dots for the pager
 * listener to use. It removes itself so the measurement runs once, and it needs at least two dots.
 */
package com.telvirex.multiscreen.ui.activity.guidhelp;

import android.view.ViewTreeObserver;

final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NewGuidHelpActivity activity;

    GlobalLayoutListener(NewGuidHelpActivity context) {
	this.activity = context;
    }

    public final void onGlobalLayout() {
	activity.dotLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	activity.dotSpacing = activity.dotLayout.getChildAt(1).getLeft() - activity.dotLayout.getChildAt(0).getLeft();
    }
}
