/*
 * Turns touch gestures on the video area into player actions. A horizontal scroll changes the
 * volume by the fraction of voiceSeekWidth dragged, and a single tap toggles the controls. Each
 * scroll shows the volume layout and queues message 17 to hide it a second later. Fractional steps
 * are kept in two fields so that slow drags still add up.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 滑动等手势
 */
final class VideoGestureListener implements GestureDetector.OnGestureListener {

    private VideoGestureListener(PhoneVideoPlayActivity videoplayer) {
        owner = videoplayer;
    }

    @Override
    public final boolean onDown(MotionEvent arg0) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent arg0) {

    }

    @Override
    public final boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2, float arg3) {
        Log.v(owner.logTag, "VideoPlayerGestureListener onScroll distanceX = " + arg2 + "---distanceY = " + arg3);
        PhoneVideoPlayActivity.showVoiceLayout(owner);
        // distanceX is previous x minus current x, so dragging right raises the volume. For
        // example, with width 1000, distanceX -50 and maxVolume 15: f = -0.05, the percent rises
        // by 5, and the volume rises by 0.75, carried over until it adds up to a whole step.
        float f = arg2 / (float) owner.voiceSeekWidth;
        volumeRemainder -= (float) owner.maxVolume * f;
        percentRemainder -= 100F * f;
        // The int cast truncates toward zero, so a carried -0.4 adds nothing and stays in the
        // remainder for the next call. The remainders also carry over from one gesture to the
        // next.
        owner.currentVolume = owner.currentVolume + (int) volumeRemainder;
        owner.volumePercent = owner.volumePercent + (int) percentRemainder;
        volumeRemainder -= (int) volumeRemainder;
        percentRemainder -= (int) percentRemainder;
        // Clamping goes by the percent alone: at or below 0 both values become 0, and at or above
        // 100 the volume becomes maxVolume.
        if (owner.volumePercent <= 0) {
            owner.currentVolume = 0;
            owner.volumePercent = 0;
        } else {
            if (owner.volumePercent >= 100) {
                owner.currentVolume = owner.maxVolume;
                owner.volumePercent = 100;
            }
        }
        PhoneVideoPlayActivity.setVolume(owner, owner.currentVolume, owner.volumePercent);
        Message message = new Message();
        message.what = 17;
        owner.handler.sendMessageDelayed(message, 1000L);
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent arg0) {

    }

    @Override
    public final boolean onSingleTapUp(MotionEvent arg0) {
        Log.v(owner.logTag, "VideoPlayerGestureListener onSingleTapUp");
        // A tap hides the controls at once when they are shown and shows them otherwise; returning
        // true marks the tap as handled.
        if (owner.controlsVisible) {
            PhoneVideoPlayActivity.hideControlsNow(owner);
        } else {
            owner.showControls();
        }
        return true;
    }

    VideoGestureListener(PhoneVideoPlayActivity video, byte byte0) {
        this(video);
    }

    final PhoneVideoPlayActivity owner;

    private float volumeRemainder;

    private float percentRemainder;
}
