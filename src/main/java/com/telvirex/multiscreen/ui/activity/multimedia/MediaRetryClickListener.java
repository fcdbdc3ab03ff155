/*
 * Restarts the browse when either the empty-list or the error retry button is clicked, provided
 * PhoneMediaActivity has a mediaLoader.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.view.View;

import com.telvirex.multiscreen.R;

final class MediaRetryClickListener implements View.OnClickListener {

    final PhoneMediaActivity activity;

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.dlna_empty_retry_btn:
            case R.id.dlna_error_retry_btn:
                if(activity.mediaLoader != null) {
                    activity.startBrowse();
                    // Re-arming waitingForData lets the receiver's next broadcast replace the
                    // loading view with the list or the empty layout.
                    activity.waitingForData = true;
                    return;
                }
                break;
            default:
                break;
        }
    }

    MediaRetryClickListener(PhoneMediaActivity activity) {
        super();
        this.activity = activity;
    }
}
