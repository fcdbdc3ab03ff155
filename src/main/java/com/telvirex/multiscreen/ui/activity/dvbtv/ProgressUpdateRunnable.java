/*
 * Computes how much of the current program has played and posts it to uiHandler as message 9,
 * scaled to the progress bar's width in pixels.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import android.os.Message;
import android.util.Log;

final class ProgressUpdateRunnable implements Runnable {

    final PhoneDvbPlayActivity activity;

    ProgressUpdateRunnable(PhoneDvbPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        double percent = PhoneDvbPlayActivity.getPlayedRatio(activity, activity.startTime2, activity.endTime);
        Log.v("PhoneDvbPlayActivity", "percent = " + percent + ",startTime = "
                + activity.startTime2 + ",endTime=" + activity.endTime);
        Message msg = new Message();
        msg.what = 9;
        // For example, a ratio of 0.25 and a bar width of 400 give arg1 = 100.
        msg.arg1 = ((int) (percent * activity.channelProgressBar.getLayoutParams().width));
        // Once progress exceeds the layout width, no update is sent and hideControlsRunnable is
        // removed instead.
        if (activity.channelProgressBar.getProgress() > activity.channelProgressBar.getLayoutParams().width) {
            activity.uiHandler.removeCallbacks(activity.hideControlsRunnable);
        } else {
            activity.uiHandler.sendMessage(msg);
        }
    }

}
