/*
 * Handles the buttons of the book-or-record choice dialog and the OK of the failure dialog. On OK,
 * pendingBookIndex picks the direction. A value of 2 cancels the booking and enables recording;
 * any other value cancels recording and enables booking. Each change runs as its own
 * BookingThread.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

import com.telvirex.multiscreen.R;

final class SelectBookClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    SelectBookClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlna_phone_dvb_player_select_book_cancle:
                activity.hideBookSelectDialog();
                break;
            case R.id.dlna_phone_dvb_player_select_book_ok:
                // The OK is ignored if the dialog is missing or already hidden.
                if ((activity.bookSelectDialog == null)
                        || (activity.bookSelectDialog.getVisibility() != View.VISIBLE)) {
                    return;
                }

                if (2 == activity.pendingBookIndex) {
                    new BookingThread(activity, 1, false, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                    // The two threads start back to back with no ordering between them, so either
                    // request may reach the device first.
                    new BookingThread(activity, 2, true, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                } else {
                    // book
                    new BookingThread(activity, 2, false, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                    new BookingThread(activity, 1, true, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                }
                activity.hideBookSelectDialog();
                break;
            case R.id.dlna_phone_dvb_player_show_bookrecord_fail_ok:
                PhoneDvbPlayActivity.hideBookFailDialog(activity);
                break;
            default:
                break;
        }
    }
}
