/*
 * Connects the owning activity to the player service. On connection it stores the binder as
 * phonePlayer, registers the activity as its callback and posts message 11, which
 * WeakActivityHandler turns into requestPlayback at the stored index and position. On
 * disconnection phonePlayer is cleared.
 */
package com.telvirex.multiscreen.ui.activity.video;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.telvirex.multiscreen.business.playercallback.PlayerBinder;

/**
 * 连接手机播放服务
 */
final class PlayerServiceConnection implements ServiceConnection {

    private PlayerServiceConnection(PhoneVideoPlayActivity videoplayer) {
        owner = videoplayer;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        Log.v(owner.logTag, (new StringBuilder("onServiceConnected")).toString());
        // The cast needs the service to return a PlayerBinder object itself; any other binder type
        // throws ClassCastException.
        owner.phonePlayer = (PlayerBinder) ibinder;
        if (owner.phonePlayer != null) {
            owner.phonePlayer.setCallback(owner);
        }
        Message message = new Message();
        message.what = 11;
        owner.handler.sendMessage(message);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        owner.phonePlayer = null;
    }
    PlayerServiceConnection(PhoneVideoPlayActivity video, byte byte0) {
        this(video);
    }

    final PhoneVideoPlayActivity owner;
}
