/*
 * Forwards each touch on the view to the activity's gesture detector when one has been set.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.view.MotionEvent;
import android.view.View;

final class PhoneTouchListener implements View.OnTouchListener {

    final PhoneDvbPlayActivity activity;

    private PhoneTouchListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    PhoneTouchListener(PhoneDvbPlayActivity activity, byte unused) {
        this(activity);
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        if (activity.gestureDetector != null) {
            activity.gestureDetector.onTouchEvent(motionEvent);
        }

        // Returning true consumes the touch sequence, even when no detector exists.
        return true;
    }

}
