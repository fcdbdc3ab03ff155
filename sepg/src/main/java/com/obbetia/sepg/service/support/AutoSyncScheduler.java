/*
 * Drives a periodic sync tick. startTick calls tryGetData, which submits AutoSyncTask to the
 * service executor when lastSyncStartTime is more than 38 s old and device info has been posted.
 * It then re-arms AutoSyncHandler for tickIntervalSec seconds unless illegalCertification is set.
 * In dev mode nothing is submitted and no tick is scheduled, so the loop never starts. The update
 * methods store the last requested channel id and the time of the request.
 */
package com.obbetia.sepg.service.support;

import android.content.Context;
import android.os.Handler;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;
import com.obbetia.sepg.service.social.ChannelListRequest;
import com.obbetia.sepg.service.util.ValueUtils;

public final class AutoSyncScheduler {
    private int requestChannelId;
    private long lastRequestTime;
    long lastRecommendTime;
    boolean running;
    EpgManager service;
    private Context context;

    /**
     * Static, so every instance compares the current time against the same value in tryGetData.
     */
    static long lastSyncStartTime = 0;
    final boolean mobileRun = false;
    final int maxLevel = 6;
    final long longIntervalMs = 900000L;
    final long shortIntervalMs = 480000L;

    final Handler tickHandler = new AutoSyncHandler(this);
    /**
     * Tick period in seconds; 30 gives a delay of 30 000 ms.
     */
    int tickIntervalSec = 30;
    int tickCount = 0;
    ChannelListRequest requester;

    private Runnable syncTask = new AutoSyncTask(this);

    public AutoSyncScheduler(Context context, EpgManager service) {
        this.context = context;
        this.service = service;
        this.requester = new ChannelListRequest(this.service);
    }

    final void tryGetData() {
        if (SepgConfig.devMode) {
            SepgLog.logInfoIfEnabled("tryGetDataTick run by mobile return ");
        } else {
            try {
                // 上一次同步任务未结束时不再提交新的任务
                if (System.currentTimeMillis() - lastSyncStartTime > 38000L) {
                    boolean infoOk = SepgConfig.isDeviceInfoPostOk("tryGetDataTick()");
                    if (infoOk) {
                        // Failures here are caught below, so the re-arm step after the try still
                        // runs.
                        service.executor.execute(syncTask);
                    }
                } else {
                    SepgLog.logVerboseIfEnabled("auto_sync_data tryGetDataTick prev task not finish block");
                }
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
            if (!SepgConfig.illegalCertification) {
                // 授权错误的话禁止循环读取
                tickHandler.sendEmptyMessageDelayed(1, tickIntervalSec * 1000);
            }
        }
    }

    public final void startTick() {
        SepgLog.logDebugIfEnabled("auto_sync_data startTick ");
        tryGetData();
    }

    public final void updateRequestChannelId(int channelId) {
        // Ids of 0 or below are ignored, but the request time is still stamped.
        if (channelId > 0) {
            this.requestChannelId = channelId;
        }
        SepgLog.logVerboseIfEnabled("auto_sync_data updateRequestChannelId( " + channelId + " )");
        lastRequestTime = System.currentTimeMillis();
    }

    public final void updateRequestChannelIdFromText(String text) {
        try {
            // Only the text before the first comma is converted by ValueUtils.strInt; a result of
            // 0 or below leaves the stored id unchanged, and any exception is swallowed before the
            // time is stamped.
            String[] items = text.split(",");
            int id = ValueUtils.strInt(items[0]);
            if (id > 0) {
                this.requestChannelId = id;
            }
            SepgLog.logVerboseIfEnabled("auto_sync_data updateRequestChannelId( " + text + " ) id : " + id);
        } catch (Exception e) {
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        lastRequestTime = System.currentTimeMillis();
    }
}
