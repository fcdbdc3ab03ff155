/*
 * Toggles the phone player between portrait and landscape on a click: either landscape becomes
 * portrait, portrait becomes landscape, and isFullscreen is set to match. Before switching, it
 * disables the orientation listener and sets orientationListenerEnabled, which
 * PhoneOrientationListener reads.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.content.pm.ActivityInfo;
import android.view.View;

final class OrientationToggleClickListener implements View.OnClickListener {

    final PhoneDvbPlayActivity activity;

    OrientationToggleClickListener(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // On the first toggle only, while both fields are still -1, they receive the surface
        // frame's width and height.
        if (activity.lastChannelIndex == -1 && activity.lastProgramIndex == -1) {
            activity.lastChannelIndex = activity.playSurface.surfaceHolder.getSurfaceFrame().width();
            activity.lastProgramIndex = activity.playSurface.surfaceHolder.getSurfaceFrame().height();
        }
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so nothing toggles until an orientation has been
        // requested.
        if (activity.getRequestedOrientation() != -1) {
            if (activity.orientationListener != null) {
                activity.orientationListener.disable();
            }
            activity.orientationListenerEnabled = true;
            if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE == activity.getRequestedOrientation()) {
                activity.isFullscreen = false;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE == activity.getRequestedOrientation()) {
                activity.isFullscreen = false;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == activity.getRequestedOrientation()) {
                // Any other requested orientation, such as reverse portrait, passes through
                // without a change, although the listener has already been disabled and the flag
                // set.
                activity.isFullscreen = true;
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        }
    }
}
