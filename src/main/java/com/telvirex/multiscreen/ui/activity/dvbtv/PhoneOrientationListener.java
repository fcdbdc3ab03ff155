/*
 * Follows the device's physical rotation. It requests portrait near 0 degrees, landscape around
 * 270 and reverse landscape around 90, and sets isFullscreen to match. Readings of 31–49, 131–229
 * and 311–329 degrees change nothing. While orientationListenerEnabled is true, a request is made
 * only when the rotation agrees with isFullscreen, and the flag is then cleared.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class PhoneOrientationListener extends OrientationEventListener {

    final PhoneDvbPlayActivity activity;

    PhoneOrientationListener(PhoneDvbPlayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onOrientationChanged(int orientation) {

        // ORIENTATION_UNKNOWN (-1) falls in no range and is ignored.
        if (((orientation >= 0) && (orientation <= 30)) || (orientation >= 330)) {
            if (!activity.orientationListenerEnabled || !activity.isFullscreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                activity.orientationListenerEnabled = false;
                activity.isFullscreen = false;
            }

        } else if ((orientation >= 230) && (orientation <= 310)) {
            if (!activity.orientationListenerEnabled || activity.isFullscreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                activity.orientationListenerEnabled = false;
                activity.isFullscreen = true;
            }

        } else if ((orientation >= 50) && (orientation <= 130)) {
            if (!activity.orientationListenerEnabled || activity.isFullscreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                activity.orientationListenerEnabled = false;
                activity.isFullscreen = true;
            }
        }
    }

}
