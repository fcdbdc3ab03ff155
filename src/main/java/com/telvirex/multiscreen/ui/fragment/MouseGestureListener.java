/*
 * Supplies the GestureDetector callbacks for the mouse pad. A one-finger scroll moves the left
 * pointer and sends a scaled move through access$1600. A two-finger scroll moves both pointers and
 * sends a vertical scroll through access$3700. A single tap calls access$000. Each callback
 * returns false, so the detector leaves every event for MouseTouchListener's own switch as well.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class MouseGestureListener implements GestureDetector.OnGestureListener {
    final RemoteControlerFragment fragment;

    MouseGestureListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final boolean onDown(MotionEvent motionevent) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent motionevent, MotionEvent motionevent1, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent motionevent) {
    }

    @Override
    public final boolean onScroll(MotionEvent motionevent, MotionEvent motionevent1, float distanceX, float distanceY) {
        // One finger always sets mode 1. Two or more fingers switch to 3 only after a move of over
        // 10 px on either axis; otherwise the earlier mode, such as 2, stays.
        if (motionevent1.getPointerCount() == 1)
            fragment.touchMode = 1;
        else
        if (motionevent1.getPointerCount() >= 2 && (Math.abs(distanceY) > 10F || Math.abs(distanceX) > 10F))
            fragment.touchMode = 3;
        if (fragment.touchMode == 1) {
            fragment.pointerX = (int)motionevent1.getX();
            fragment.pointerY = (int)motionevent1.getY();
            fragment.rightPointer.hide();
            fragment.leftPointer.show();
            fragment.leftPointer.moveCursor(fragment.pointerX, fragment.pointerY);
            // The parity test thins sends: distances 3.7 and 5.2 truncate to 3 and 5, both odd, so
            // nothing is sent, while 4.1 passes. Sent values are 2/5 of the distance, so 10
            // becomes 4.
            if ((int)distanceY % 2 == 0 || (int)distanceX % 2 == 0) {
                RemoteControlerFragment.access$1600(fragment, 2F * distanceX / 5F, 2F * distanceY / 5F);
                Log.v(fragment.TAG, " distanceX / 2=" + distanceX / 2F + ", (int) distanceY / 2" + (int)distanceY / 2);
            }
        } else
        if (fragment.touchMode == 3) {
            // Pointers 0 and 1 drive the left and right overlays respectively.
            fragment.firstPointerX = (int)motionevent1.getX(0);
            fragment.firstPointerY = (int)motionevent1.getY(0);
            fragment.secondPointerX = (int)motionevent1.getX(1);
            fragment.secondPointerY = (int)motionevent1.getY(1);
            fragment.leftPointer.moveCursor(fragment.firstPointerX, fragment.firstPointerY);
            fragment.rightPointer.moveCursor(fragment.secondPointerX, fragment.secondPointerY);
            // Only vertical distance scrolls, scaled by 0.8, so distanceY 20 sends 16. The same
            // even-value test filters these sends.
            if ((int)distanceY % 2 == 0)
                RemoteControlerFragment.access$3700(fragment, 8F * (distanceY / 10F));
        }
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent motionevent) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent motionevent) {
        // Any single tap reaches access$000, even one that the touch listener also counts.
        RemoteControlerFragment.access$000(fragment);
        return false;
    }
}
