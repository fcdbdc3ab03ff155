/*
 * Runs a message loop on its own thread. The DlnaItemHandler built after Looper.prepare binds to
 * that loop and is published as owner.tvHandler, which stays unset until run gets that far.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Looper;

/**
 * 后台Looper线程，用来处理DLNA条目消息
 */
final class LooperThread extends Thread {

    LooperThread(PhoneVideoPlayActivity videoplayer) {
        super();
        owner = videoplayer;
    }

    @Override
    public final void run() {
        Looper.prepare();
        owner.tvHandler = new DlnaItemHandler(this);
        Looper.loop();
    }

    final PhoneVideoPlayActivity owner;
}
