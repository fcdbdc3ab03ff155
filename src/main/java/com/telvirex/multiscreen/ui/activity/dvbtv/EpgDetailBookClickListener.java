/*
 * Handles the two action buttons of the EPG detail dialog, turning a click into a BookingThread
 * that toggles booking (type 1) or recording (type 2) for currentEpg. In currentEpg, albumArtUri
 * holds the book status and url the record status, as the strings "true" or "false". Clicks are
 * ignored when the dialog is missing or not visible, and the dialog is hidden after every click
 * that passes that check.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.ToastUtils;

final class EpgDetailBookClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    EpgDetailBookClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {

        switch (v.getId()) {

            case R.id.dlna_phone_dvb_player_epg_detail_book:
                // book
                if ((activity.epgDetailDialog == null) || (activity.epgDetailDialog.getVisibility() != View.VISIBLE)) {
                    return;
                }
                // An entry marked for recording and not booked is not booked as well; a toast is
                // shown and no request is sent.
                if (activity.currentEpg.url.equals("true") && activity.currentEpg.albumArtUri.equals("false")) {

                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.dlna_phone_dvb_player_has_book_pvr), 1);
                    activity.hideBookDialog();
                    return;
                }

                // The flag sent is the inverse of the current status: "true" sends false, and any
                // other value sends true.
                boolean bookByte = activity.currentEpg.albumArtUri.equals("true") ? false : true;
                new BookingThread(activity, 1, bookByte, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                activity.hideBookDialog();
                break;
            case R.id.dlna_phone_dvb_player_epg_detail_book_pvr:
                // book pvr
                if ((activity.epgDetailDialog == null) || (activity.epgDetailDialog.getVisibility() != View.VISIBLE)) {
                    return;
                }
                if (activity.currentEpg.albumArtUri.equals("true") && activity.currentEpg.url.equals("false")) {

                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.dlna_phone_dvb_player_has_book), 2);
                    activity.hideBookDialog();
                    return;
                }
                // The same inversion applies to the record status held in url.
                boolean recordByte = activity.currentEpg.url.equals("true") ? false : true;
                new BookingThread(activity, 2, recordByte, PhoneDvbPlayActivity.selectedDayIndex, activity.currentEpg).start();
                activity.hideBookDialog();
                break;

            default:
                break;
        }
    }
}
