/*
 * Switches the EPG to a tapped weekday. Each day view's tag holds its day index, which becomes the
 * shared static selectedDayIndex. The pager, list visibility and loading view are updated before
 * the EPG load starts for that day.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

final class WeekButtonClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    WeekButtonClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        TextView weekTextView = (TextView)v;
        int textId = ((Integer) weekTextView.getTag()).intValue();
        // Tapping the day that is already selected does nothing.
        if (textId != ((Integer)activity.selectedWeekDayView.getTag()).intValue()) {
            Log.d("PhoneDvbPlayActivity", "mWeekBtnListenerPhone textId = " + textId);
            PhoneDvbPlayActivity.selectedDayIndex = textId;
            activity.epgLoading = true;
            activity.epgPager.setCurrentItem(PhoneDvbPlayActivity.selectedDayIndex, false);
            // The day's list and empty text stay hidden, with the loading view shown, while
            // epgLoading is true for the new load.
            activity.epgListViews[PhoneDvbPlayActivity.selectedDayIndex].setVisibility(View.GONE);
            activity.epgEmptyTexts[PhoneDvbPlayActivity.selectedDayIndex].setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.selectedWeekDayView = weekTextView;
            activity.refreshWeekSelection();
            activity.onEpgStop();
            activity.startEpgLoader();
        }
    }
}
