/*
 * Reacts to swipes between the guide's day pages. On a real selection it records the day index,
 * hides that day's list and empty text, shows the loading view, highlights the matching weekday
 * label and starts loading that day's guide.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final PhoneDvbPlayActivity activity;

    private PageChangeListener(PhoneDvbPlayActivity context) {
	this.activity = context;
    }

    PageChangeListener(PhoneDvbPlayActivity context, byte b) {
	this(context);
    }

    public final void onPageSelected(int position) {
	Log.d("PhoneDvbPlayActivity", "onPageSelected arg0 = " + position);
	// While epgLoading is set, one selection is swallowed without reloading and the flag is
	// cleared, so the next selection reloads normally.
	if (activity.epgLoading) {
		activity.epgLoading = false;
	} else {
		PhoneDvbPlayActivity.selectedDayIndex = position;
		activity.epgListViews[PhoneDvbPlayActivity.selectedDayIndex].setVisibility(8);
		activity.epgEmptyTexts[PhoneDvbPlayActivity.selectedDayIndex].setVisibility(8);
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.selectedWeekDayView = (TextView)activity.weekTextViews.get(PhoneDvbPlayActivity.selectedDayIndex);
		activity.refreshWeekSelection();
		activity.startEpgLoader();
	}
    }

    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}
    public final void onPageScrollStateChanged(int position){}
}
