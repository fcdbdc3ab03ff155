/*
 * Polls every 400 ms until owner.positionJumped is set or more than 5 s have passed. It then posts
 * message 12 to refresh the seek bar and calls clearSeeking.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Message;
import android.os.SystemClock;

/**
 * 等待进度跳转，最多约5秒后刷新并继续
 */
final class SurfaceWaitRunnable implements Runnable {

    SurfaceWaitRunnable(PhoneVideoPlayActivity spin) {
        owner = spin;
        // The timeout counts from construction. If run starts at once, 12 sleeps reach only 4800
        // ms, so the last check comes after the 13th sleep, at about 5.2 s.
        startTime = System.currentTimeMillis();
    }

    @Override
    public final void run() {
        do {
            SystemClock.sleep(400L);
            if (owner.positionJumped) {
                break;
            }
            long l = System.currentTimeMillis();
            if (l - startTime > 5000L) {
                break;
            }
        } while (true);
        Message msg = new Message();
        msg.what = 12;
        owner.handler.sendMessage(msg);
        PhoneVideoPlayActivity.clearSeeking(owner);
    }

    final PhoneVideoPlayActivity owner;

    long startTime;
}
