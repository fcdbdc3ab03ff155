/*
 * Hands every touch on the view to the activity's gestureDetector, so the view consumes a touch
 * only when the detector reports it handled; gestureDetector must be set before the first touch
 * arrives.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.view.MotionEvent;
import android.view.View;

final class ImageTouchListener implements View.OnTouchListener {

    final PhoneImagePlayActivity activity;

    private ImageTouchListener(PhoneImagePlayActivity activity) {
        this.activity = activity;
    }

    // The byte parameter only distinguishes this constructor from the private one.
    ImageTouchListener(PhoneImagePlayActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        return activity.gestureDetector.onTouchEvent(motionevent);
    }
}
