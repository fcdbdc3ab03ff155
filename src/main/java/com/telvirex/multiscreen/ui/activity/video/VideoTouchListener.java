/*
 * Feeds every touch on the view to owner.gestureDetector when it exists and always returns true.
 * The view therefore keeps receiving the rest of each gesture, so the detector sees whole scrolls
 * and taps whatever onDown returns.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.view.MotionEvent;
import android.view.View;

/**
 * 实现一个TouchListener类
 */
final class VideoTouchListener implements View.OnTouchListener {

    private VideoTouchListener(PhoneVideoPlayActivity videoplayer) {
        owner = videoplayer;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (owner.gestureDetector != null) {
            owner.gestureDetector.onTouchEvent(motionEvent);
        }
        return true;
    }
    VideoTouchListener(PhoneVideoPlayActivity video, byte byte0) {
        this(video);
    }

    final PhoneVideoPlayActivity owner;
}
