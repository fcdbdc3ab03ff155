/*
 * Holds the channel id and key currently being played, each with the time it was last set. Outside
 * dev mode it starts a timer 5 s after construction. HeartBeatServerHandler reads these fields on
 * each tick and hands reporting to PlayingReporter through HeartBeatTask.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.social.PlayingReporter;

public final class HeartBeatServer {

    /**
     * -1 and the empty key mean there is no current channel, and the handler resets the fields to
     * these values when they go stale.
     */
    int channelId = -1;
    public String channelKey = "";
    long lastChannelTime;
    long lastKeyTime;
    final Handler handler = new HeartBeatServerHandler(this);
    EpgManager service;
    PlayingReporter heartBeatRequester;

    public HeartBeatServer(EpgManager service) {
        this.service = service;
        if (SepgConfig.devMode) {
            SepgLog.logInfoIfEnabled("HeartBeatServer run by mobile return ");
        } else {
            heartBeatRequester = new PlayingReporter(this.service);
            handler.sendEmptyMessageDelayed(1, 5 * 1000); // 第一次5秒
        }
    }

    public final void setChannelId(int channelId) {
        this.channelId = channelId;
        this.lastChannelTime = System.currentTimeMillis();
    }

    public final void setKeyAndChannel(String channelKey, int channelId) {
        this.channelId = channelId;
        this.lastChannelTime = System.currentTimeMillis();
        this.channelKey = channelKey;
        this.lastKeyTime = System.currentTimeMillis();
    }

}
