/*
 * Handles back-style clicks on the phone DVB player. The player's own back layout always closes
 * the activity. The title back layout and the blank area close it only when no booking dialog was
 * open to dismiss.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.util.Log;
import android.view.View;

import com.telvirex.multiscreen.R;

final class BackClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    BackClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_dvb_player_back_layout:
                activity.finish();
                break;

            case R.id.dlna_phone_title_back_layout:
            case R.id.blank_view:
                Log.v("PhoneDvbPlayActivity", "PhoneDvbPlayActivity back button click");
                // The booking-select dialog is tried first, and short-circuiting means one click
                // dismisses at most one dialog.
                if (activity.hideBookSelectDialog() || activity.hideBookDialog()) {
                    break;
                }
                activity.finish();
                break;

            default:
                break;
        }
    }
}
