/*
 * Maps device tilt in degrees to a requested screen orientation on the owning player. Angles
 * within 30 degrees of upright give portrait (1), 230–310 give landscape (0) and 50–130 give
 * reverse landscape (8). Angles in the gaps between these bands, and the unknown value -1, change
 * nothing.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.content.Context;
import android.view.OrientationEventListener;

/**
 * 实现一个旋转监听类
 */
final class OrientationListener extends android.view.OrientationEventListener {

    OrientationListener(PhoneVideoPlayActivity videoplayer, Context context) {
        super(context);
        owner = videoplayer;
    }

    @Override
    public final void onOrientationChanged(int i) {
        if (i >= 0 && i <= 30 || i >= 330) {
            // While seekHandled is true, each of the three branches applies only when wasPaused is
            // true. Every applied request clears seekHandled and sets wasPaused: false for
            // portrait, true for both landscape bands.
            if (!owner.seekHandled || !owner.wasPaused) {
                owner.setRequestedOrientation(1);
                owner.seekHandled = false;
                owner.wasPaused = false;
            }
        } else {
            if (i >= 230 && i <= 310) {
                if (!owner.seekHandled || owner.wasPaused) {
                    owner.setRequestedOrientation(0);
                    owner.seekHandled = false;
                    owner.wasPaused = true;
                }
            } else {
                if (i >= 50 && i <= 130 && (!owner.seekHandled || owner.wasPaused)) {
                    owner.setRequestedOrientation(8);
                    owner.seekHandled = false;
                    owner.wasPaused = true;
                }
            }
        }
    }

    final PhoneVideoPlayActivity owner;
}
