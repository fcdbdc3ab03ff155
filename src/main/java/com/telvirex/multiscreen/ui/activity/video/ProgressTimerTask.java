/*
 * Runs on the Timer's thread and stores the player position in the shared static currentPosition.
 * It then posts message 12 so the seek bar is redrawn through updateVideoSeekbar on the handler's
 * thread.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Message;

import java.util.TimerTask;

/**
 * 定时获取播放进度
 */
final class ProgressTimerTask extends TimerTask {

    ProgressTimerTask(PhoneVideoPlayActivity videoplayer) {
        super();
        owner = videoplayer;
    }

    @Override
    public final void run() {
        PhoneVideoPlayActivity.currentPosition = owner.phonePlayer.getPosition();
        Message msg = new Message();
        msg.what = 12;
        owner.handler.sendMessage(msg);
    }

    final PhoneVideoPlayActivity owner;
}
