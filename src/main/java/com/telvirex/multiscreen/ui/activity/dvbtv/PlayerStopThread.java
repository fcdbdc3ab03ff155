/*
 * Stops and then releases the activity's play surface on a separate thread, and does nothing when
 * no surface exists.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.util.Log;

final class PlayerStopThread extends Thread {

    final DvbPlayActivity activity;

    private PlayerStopThread(DvbPlayActivity activity) {
        this.activity = activity;
    }

    PlayerStopThread(DvbPlayActivity activity, byte unused) {
        this(activity);
    }

    public final void run() {
        if (activity.playSurface != null) {
            Log.e("DvbPlayerActivity", "onPause mLibffmpegplayer stop start");
            // stop completes before release is called on the same thread, and the two logs bracket
            // how long stop takes.
            activity.playSurface.stop();
            Log.e("DvbPlayerActivity", "onPause mLibffmpegplayer stop end");
            activity.playSurface.release();
        }
    }
}
