/*
 * Tracks whether the video surface exists in owner.surfaceReady and ties playback to it. Creation
 * posts message 10 (requestPlayback at the stored index and position) when canAutoPlayNext is set.
 * Destruction always posts 18 (stopPhonePlayback).
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

/**
 * 把画面显示到SurfaceView上
 */
final class SurfaceCallback implements android.view.SurfaceHolder.Callback {

    SurfaceCallback(PhoneVideoPlayActivity phoneVideoPlayActivity) {
        super();
        owner = phoneVideoPlayActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
        // Android passes format, width and height in that order, which the log labels follow.
        Log.v(owner.logTag, (new StringBuilder("surfaceChanged :width = ")).append(j).append(";height = ").append(k).append(";format = ")
                .append(i).toString());
    }

    @Override
    public final void surfaceCreated(SurfaceHolder surfaceholder) {
        Log.v(owner.logTag, "surfaceCreated");
        owner.surfaceReady = true;
        if (owner.canAutoPlayNext) {
            Message message = new Message();
            message.what = 10;
            owner.handler.sendMessage(message);
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder surfaceholder) {
        Log.v(owner.logTag, "surfaceDestroyed");
        owner.surfaceReady = false;
        // finishTvPlayback is called only when not playing on the TV, and before the stop message
        // is queued.
        if (!owner.playingOnTv) {
            PhoneVideoPlayActivity.finishTvPlayback(owner);
        }
        Message msg = new Message();
        msg.what = 18;
        owner.handler.sendMessage(msg);
    }

    final PhoneVideoPlayActivity owner;
}
