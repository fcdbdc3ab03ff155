/*
 * Raw touch handler for the mouse pad. Every event goes to the velocity tracker and the gesture
 * detector, and the action switch runs only when the detector reports the event unhandled. Down
 * resets the move count, places the left pointer and queues message 1 after 100 ms. A second
 * finger records its start point and down time. A quick second-finger lift, or a slow short final
 * lift, counts as a two-finger tap and calls access$6200. The final lift queues message 0 after
 * 100 ms.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MouseTouchListener implements View.OnTouchListener {
    final RemoteControlerFragment fragment;

    MouseTouchListener(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    // touchMode: 1 one finger, 2 second finger down, 3 two-finger scroll, 4 tap
    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        fragment.velocityTracker.addMovement(motionevent);
        int pointerCount = motionevent.getPointerCount();
        if (!fragment.mouseGestureDetector.onTouchEvent(motionevent)) {
            // Masking with 0xff drops the pointer index, so 5 and 6 match whichever finger goes
            // down or up.
            switch (motionevent.getAction() & 0xff) {
                case 0:
                    fragment.touchMode = 1;
                    fragment.moveCount = 0;
                    fragment.firstDownX = motionevent.getX(0);
                    fragment.firstDownY = motionevent.getY(0);
                    fragment.leftPointer.moveCursor((int)fragment.firstDownX, (int)fragment.firstDownY);
                    fragment.connectionHandler.sendEmptyMessageDelayed(1, 100L);
                    break;

                case 1:
                    fragment.velocityTracker.computeCurrentVelocity(1000);
                    // The 1000 argument gives velocity in px/s. clear() empties the tracker for
                    // the next gesture.
                    fragment.velocityY = (int)fragment.velocityTracker.getYVelocity();
                    fragment.velocityTracker.clear();
                    fragment.upTime = motionevent.getEventTime();
                    // The duration runs from the down time stored at the second finger's down
                    // event. For example, 1000 to 1250 gives 250, which is inside the tap window.
                    fragment.pressDuration = fragment.upTime - fragment.secondDownTime;
                    // A tap needs a second finger to have gone down (touchMode not 1) and not to
                    // have been taken as a tap on its own lift (4), under 50 px/s, 1 to 399 ms, and
                    // at most 10 moves.
                    if (fragment.touchMode != 1 && fragment.touchMode != 4 && Math.abs(fragment.velocityY) < 50.0F && fragment.pressDuration > 0L && fragment.pressDuration < 400L && fragment.moveCount <= 10) {
                        // Setting 4 before the call keeps one gesture from counting as a tap
                        // twice.
                        fragment.touchMode = 4;
                        RemoteControlerFragment.access$6200(fragment);
                    }
                    fragment.connectionHandler.sendEmptyMessageDelayed(0, 100L);
                    break;

                case 2:
                    fragment.moveCount = 1 + fragment.moveCount;
                    break;

                case 5:
                    if (pointerCount >= 2) {
                        fragment.secondDownX = motionevent.getX(1);
                        fragment.secondDownY = motionevent.getY(1);
                        fragment.touchMode = 2;
                        fragment.rightPointer.moveCursor((int)fragment.secondDownX, (int)fragment.secondDownY);
                        fragment.secondDownTime = motionevent.getDownTime();
                    }
                    break;

                case 6:
                    // Lifting the second finger after fewer than 10 moves counts as a tap at once.
                    // The mode then becomes 4, so the final lift skips its own check.
                    if (fragment.touchMode == 2 && fragment.moveCount < 10) {
                        fragment.touchMode = 4;
                        RemoteControlerFragment.access$6200(fragment);
                    }
                    break;

                default:
                    break;
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
