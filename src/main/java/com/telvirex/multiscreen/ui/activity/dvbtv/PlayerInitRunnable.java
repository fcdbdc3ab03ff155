/*
 * Starts the activity's play surface, if one exists; DvbPlayerStateHandler runs it on a worker
 * thread for message 101.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

final class PlayerInitRunnable implements Runnable {

    final DvbPlayActivity activity;

    private PlayerInitRunnable(DvbPlayActivity activity) {
        this.activity = activity;
    }

    PlayerInitRunnable(DvbPlayActivity activity, byte unused) {
        this(activity);
    }

    public final void run() {
        if (activity.playSurface != null) {
            activity.playSurface.start();
        }
    }
}
