/*
 * Runs the player activity's UI work for numeric message codes, each case calling one method of
 * the activity. The activity is held through a WeakReference so a queued message does not keep it
 * reachable. Codes 10 and 11 both call requestPlayback, 12 updateVideoSeekbar and 13
 * updateDurationText, and 17 and 18 hideVoiceLayout and stopPhonePlayback. Codes 21 and 22 swap
 * between phone and TV playback, and 24 and 25 call onTvStatePlaying and onTvStatePaused. Unlisted
 * codes are ignored.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakActivityHandler extends Handler {

    WeakReference activityRef;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so
     * messages run there.
     */
    public WeakActivityHandler(PhoneVideoPlayActivity activity) {
        activityRef = null;
        activityRef = new WeakReference(activity);
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 10:
                // currentIndex and currentPosition are read when the message is handled, not when
                // it was sent. A position stored by ProgressTimerTask in between is the one used.
                PhoneVideoPlayActivity.requestPlayback((PhoneVideoPlayActivity) activityRef.get(),
                        PhoneVideoPlayActivity.currentIndex, PhoneVideoPlayActivity.currentPosition);
                break;

            case 11:
                PhoneVideoPlayActivity.requestPlayback((PhoneVideoPlayActivity) activityRef.get(),
                        PhoneVideoPlayActivity.currentIndex, PhoneVideoPlayActivity.currentPosition);
                break;

            case 15:
                PhoneVideoPlayActivity.showVoiceLayout((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 16:
                ((PhoneVideoPlayActivity) activityRef.get()).hideControls();
                break;

            case 12:
                PhoneVideoPlayActivity.updateVideoSeekbar((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 13:
                PhoneVideoPlayActivity.updateDurationText((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 14:
                ((PhoneVideoPlayActivity) activityRef.get()).hideStatusLayout();
                break;

            case 17:
                PhoneVideoPlayActivity.hideVoiceLayout((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 18:
                PhoneVideoPlayActivity.stopPhonePlayback((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 19:
                ((PhoneVideoPlayActivity) activityRef.get()).playNextVideo();
                break;

            case 20:
                PhoneVideoPlayActivity.seekTvToStartPosition((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 21:
                PhoneVideoPlayActivity.stopPhoneStartTvPlay((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 22:
                PhoneVideoPlayActivity.stopTvStartPhonePlay((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 23:
                ((PhoneVideoPlayActivity) activityRef.get()).updateVolumeDisplay();
                break;

            case 24:
                PhoneVideoPlayActivity.onTvStatePlaying((PhoneVideoPlayActivity) activityRef.get());
                break;

            case 25:
                PhoneVideoPlayActivity.onTvStatePaused((PhoneVideoPlayActivity) activityRef.get());
                break;
        }
    }
}
