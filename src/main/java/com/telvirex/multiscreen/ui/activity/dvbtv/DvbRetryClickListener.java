/*
 * Click listener for the player's retry button: it resends the activity's last URL through
 * startPlayUrl and then puts the panel back into the loading state. Clicks on any other view do
 * nothing.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.View;

import com.telvirex.multiscreen.R;

final class DvbRetryClickListener implements View.OnClickListener {
    final DvbPlayActivity activity;

    DvbRetryClickListener(DvbPlayActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.player_error_retry_btn:
                this.activity.startPlayUrl(this.activity.lastUrl);
                this.activity.showLoading();
                return;
            default:
                return;
        }
    }
}
