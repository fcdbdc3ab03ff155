/*
 * Tracks which program rows are visible. When scrolling stops, it requests guide data for that
 * range and reopens the menu along with its auto-hide timer.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.util.Log;
import android.widget.AbsListView;

final class ProgramScrollListener implements AbsListView.OnScrollListener {
    final PhoneDvbPlayActivity activity;

    private ProgramScrollListener(PhoneDvbPlayActivity context) {
	this.activity = context;
    }

    ProgramScrollListener(PhoneDvbPlayActivity context, byte b) {
	this(context);
    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	activity.listStartIndex = firstVisibleItem;
	// The end index is exclusive: first 5 with 7 visible gives 12, which equals totalItemCount
	// only when the last row is showing.
	activity.listEndIndex = firstVisibleItem + visibleItemCount;
	// finishRemoteHook runs when the last item is visible; an empty list never triggers it.
	if (totalItemCount != 0 && activity.listEndIndex == totalItemCount) {
		PhoneDvbPlayActivity.finishRemoteHook();
	}
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
	Log.v("PhoneDvbPlayActivity", "ProgramOnScrollListener onScrollStateChanged");
	// 0 is SCROLL_STATE_IDLE and 1 is SCROLL_STATE_TOUCH_SCROLL. isBooking stays true through a
	// touch scroll so that what-6 messages leave the menu open, and pending ones are removed once
	// the list is idle.
	if (scrollState == 0) {
		activity.searchEpgForRange(activity.listStartIndex, activity.listEndIndex);
		activity.isBooking = false;
		activity.uiHandler.removeMessages(6);
		activity.openLeftMenuIfNeeded();
		PhoneDvbPlayActivity.scheduleHideControls(activity);
	} else if (1 == scrollState) {
		activity.isBooking = true;
	}
    }
}
