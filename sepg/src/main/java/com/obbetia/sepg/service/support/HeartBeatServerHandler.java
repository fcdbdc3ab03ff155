/*
 * Runs the playing-report tick. On what 1 it clears stale channel data and submits a HeartBeatTask
 * if any app is running and a channel key or positive id remains. It then re-arms after
 * progReportInterval seconds.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.config.SepgConfig;

final class HeartBeatServerHandler extends Handler {
    final HeartBeatServer owner;

    HeartBeatServerHandler(final HeartBeatServer outer) {
        owner = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.handler.removeMessages(1);
            long progReportInterval = SepgConfig.progReportInterval * 1000;
            try {
                // 超过两个上报周期没有更新的频道信息视为失效
                if (System.currentTimeMillis() - owner.lastChannelTime > progReportInterval * 2) {
                    // Example: with a 60 s interval, a channel set 121 s ago is reset to -1, while
                    // one set 119 s ago is kept.
                    owner.channelId = -1;
                }
                if (System.currentTimeMillis() - owner.lastKeyTime > progReportInterval * 2) {
                    owner.channelKey = "";
                }
                if (owner.service.channelFetcher.getRunningAppCount() > 0
                        && (!owner.channelKey.equals("") || owner.channelId > 0)) {
                    owner.service.executor.execute(new HeartBeatTask(this));
                }
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
            // The re-arm is outside the try, so the tick keeps running after a failed submission.
            owner.handler.sendEmptyMessageDelayed(1, progReportInterval);
        }
        super.handleMessage(msg);
    }

}
