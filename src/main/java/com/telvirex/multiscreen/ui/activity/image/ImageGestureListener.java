/*
 * Turns single taps on the image player into title-bar and auto-play changes on the owning
 * activity, reading and writing its autoPlaying and titleVisible fields.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    final PhoneImagePlayActivity activity;

    private ImageGestureListener(PhoneImagePlayActivity activity) {
        this.activity = activity;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    ImageGestureListener(PhoneImagePlayActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        // A tap during auto-play stops it and then falls through to toggleTitleBar(0); only a tap
        // with auto-play off and the title visible passes 1.
        if(activity.autoPlaying) {
            activity.autoPlaying = false;
            PhoneImagePlayActivity.stopAutoPlay(activity);
        } else if(activity.titleVisible) {
            activity.toggleTitleBar(1);
            return true;
        }
        activity.toggleTitleBar(0);
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float f, float f1) {
        return false;
    }
}
