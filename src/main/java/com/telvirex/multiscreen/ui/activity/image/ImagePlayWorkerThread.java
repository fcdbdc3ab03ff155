/*
 * Worker thread that gives the activity a looper of its own for pushing pictures to the TV; it
 * runs until onDestroy quits that looper.
 */
package com.telvirex.multiscreen.ui.activity.image;

import android.os.Looper;

/**
 * 工作线程, 处理推送到电视的消息
 */
final class ImagePlayWorkerThread extends Thread {
    final PhoneImagePlayActivity activity;

    ImagePlayWorkerThread(PhoneImagePlayActivity phoneimageplayactivity) {
        activity = phoneimageplayactivity;
    }

    @Override
    public final void run() {
        Looper.prepare();
        // The handler has to be built after Looper.prepare so that it binds to this thread. Until
        // this line runs, the activity's uiHandler is still null.
        activity.uiHandler = new PushToTvHandler(this);
        // Blocks here, handling push messages, until the looper is quit.
        Looper.loop();
    }
}
