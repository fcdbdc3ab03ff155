/*
 * Routes clicks on the back button, play-target area, play/pause, previous and next controls to
 * the owning activity by view id. Any other id is only logged.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.util.Log;
import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 控件的按键处理
 */
final class PlayControlClickListener implements View.OnClickListener {

    private PlayControlClickListener(PhoneVideoPlayActivity phonevideoplayactivity) {
        owner = phonevideoplayactivity;
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        Log.v(owner.logTag, "PlayControlClickListener viewId = " + viewId);
        switch (viewId) {
            case R.id.dlna_phone_video_title_back_layout:
                owner.finish();
                break;

            case R.id.dlna_phone_video_player_paly_where_fl:
                // These are static helpers that take the owner; only next goes through an instance
                // method.
                PhoneVideoPlayActivity.switchPlayTarget(owner);
                break;

            case R.id.dlna_phone_video_player_control_play_status:
                PhoneVideoPlayActivity.togglePlayPause(owner);
                break;

            case R.id.dlna_phone_video_player_control_play_previous:
                PhoneVideoPlayActivity.playPreviousVideo(owner);
                break;

            case R.id.dlna_phone_video_player_control_play_next:
                owner.playNextVideo();
                break;

        }
    }

    /**
     * The byte argument is ignored; it only gives a package-visible constructor beside the private
     * one.
     */
    PlayControlClickListener(PhoneVideoPlayActivity videoplayer, byte byte0) {
        this(videoplayer);
    }

    final PhoneVideoPlayActivity owner;
}
