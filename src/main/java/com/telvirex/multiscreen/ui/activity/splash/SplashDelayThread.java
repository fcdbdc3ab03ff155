/*
 * Waits 500 ms off the main thread, then starts PhoneMainActivity from the owning splash with
 * request code 1, which ActivitySplash.onActivityResult checks.
 */
package com.telvirex.multiscreen.ui.activity.splash;

import android.content.Intent;

import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

final class SplashDelayThread extends Thread {

    SplashDelayThread(ActivitySplash splash) {
        super();
        owner = splash;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L); // 延时0.5秒
        } catch (InterruptedException e) {
            // An interrupt only cuts the delay short; the main screen is still started.
            e.printStackTrace();
        }
        // 切换到主屏界面
        Intent mainIntent = new Intent();
        mainIntent.setClass(owner, PhoneMainActivity.class);
        owner.startActivityForResult(mainIntent, 1);
    }

    final ActivitySplash owner;
}
