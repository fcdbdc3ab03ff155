/*
 * Click listener for the picture player's title bar. Back exits the player. The play-where button
 * toggles between phone and TV. The filmstrip button starts or stops the slideshow. The minus and
 * plus buttons change the slideshow interval by one second. Any other id is ignored.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 控制点击相关监听
 */

final class ImagePlayClickListener implements View.OnClickListener {
    final PhoneImagePlayActivity activity;

    ImagePlayClickListener(PhoneImagePlayActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.dlna_phone_picture_play_title_back_layout:
                activity.exitPlayer();
                break;
            case R.id.dlna_phone_title_paly_where_fl:
                PhoneImagePlayActivity.togglePlayLocation(activity);
                break;
            case R.id.dlna_phone_title_auto_play_fl:
                // The flag is set before the handler is touched. dispatchTouchEvent reads
                // autoPlaying on ACTION_UP to decide whether to resume, so the flag has to match
                // the real state.
                if (activity.autoPlaying) {
                    activity.autoPlaying = false;
                    activity.cancelAutoPlay();
                    activity.onAutoPlayStopped();
                } else {
                    activity.autoPlaying = true;
                    // After a start, the first step comes 2000 ms later, not after the configured
                    // interval.
                    activity.postAutoPlay();
                    PhoneImagePlayActivity.showAutoPlayStarted(activity);
                }
                break;
            case R.id.dlna_phone_picture_play_title_time_subtract:
                // changeAutoPlayInterval clamps the result to 1 to 10 seconds, so repeated presses
                // stop at the limits.
                activity.changeAutoPlayInterval(-1);
                break;
            case R.id.dlna_phone_picture_play_title_time_add:
                activity.changeAutoPlayInterval(1);
                break;
            default:
                break;
        }
    }
}
