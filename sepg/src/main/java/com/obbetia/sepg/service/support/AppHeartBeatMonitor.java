/*
 * Tracks which client apps are alive by the time of their last heartbeat, kept in a synchronized
 * map from app id to a Long millisecond stamp. recordHeartBeat sweeps first and then stamps the
 * id. checkHeartBeats drops ids that have been silent for over 30 s, re-arms itself through the
 * handler every 30 s, and about once a minute logs each id's version compatibility. Version
 * warnings are posted as what-2 messages, so AppHeartBeatHandler shows the Toast on the handler's
 * thread rather than the caller's.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.EpgManager;
import com.obbetia.sepg.service.config.SepgConfig;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppHeartBeatMonitor {
    // 记录所有active app
    private Map apps = Collections.synchronizedMap(new HashMap());

    EpgManager service;
    /**
     * Shared with AppHeartBeatHandler: what 1 schedules the sweep and what 2 carries a Toast text
     * in obj.
     */
    final Handler handler = new AppHeartBeatHandler(this);

    private long lastWarnTime;
    private long lastHeartBeatLogTime;

    public AppHeartBeatMonitor(EpgManager service) {

        this.service = service;

        // Fixed fields of the service's heartbeat response are set once at construction; pending
        // copies whether SepgLog is enabled at that moment.
        this.service.heartBeatResponse.status = 200;
        this.service.heartBeatResponse.pending = SepgLog.enabled;
    }

    final void checkHeartBeats() {
        // Clearing queued sweeps first means that, after the re-arm below, one delayed sweep is
        // pending whether this was called by the timer or by recordHeartBeat.
        handler.removeMessages(1);

        // 移除30秒内没有心跳的app
        Long curTime = System.currentTimeMillis();
        // Expired ids are collected first and removed after the loop, because removing through the
        // map during keySet iteration would throw ConcurrentModificationException.
        List<String> remove = null;
        for (String appId : (Set<String>) apps.keySet()) {
            // Example: an id stamped at 100 000 ms is removed by a sweep at 130 001 ms but kept by
            // one at exactly 130 000 ms.
            if (curTime - (Long) apps.get(appId) > 30 * 1000) {
                if (remove == null) {
                    remove = new ArrayList<String>();
                }
                remove.add(appId);
            }
        }
        if (remove != null) {
            for (String key : remove) {
                removeApp(key);
            }
            remove.clear();
        }
        handler.sendEmptyMessageDelayed(1, 30 * 1000);


        // The version pass runs only when more than 59 s have passed since the last pass, so with
        // the 30 s timer alone it happens on about every other sweep.
        if (curTime - lastHeartBeatLogTime > 59 * 1000) {
            lastHeartBeatLogTime = curTime;
            if (apps.size() == 0) {
                SepgLog.logVerboseIfEnabled("app_heart_beat apps count " + apps.size());
            } else {
                for (String appId : (Set<String>) apps.keySet()) {
                    // Splits an id of the form package@api-version: pkg.app@api-v1.2.0 gives
                    // pkg.app and v1.2.0, while an id without @api- yields the whole id for both.
                    String appPackageName = appId.replaceAll("@api\\-.*", "");
                    String appVersion = appId.replaceAll(".*@api\\-", "");
                    // The comparison is numeric per dot-separated part, so "v1.10" sorts
                    // after "v1.2". The Toast is sent at most once per 120 s, but the warning is
                    // logged on every pass.
                    if (!appVersion.equals(SepgConfig.appVersion)
                            && compareVersion(appVersion, "v1.2.1.12085") < 0) {
                        if (System.currentTimeMillis() - lastWarnTime > 120 * 1000) {
                            lastWarnTime = System.currentTimeMillis();
                            String log = "智能导视jar版本不匹配，APP包名 " + appPackageName + ", sepg_api_" + appVersion + " != sepg_service_" + SepgConfig.appVersion;
                            // 交给主线程弹出 Toast
                            Message logMsg = new Message();
                            logMsg.obj = log;
                            logMsg.what = 2;
                            handler.sendMessage(logMsg);
                        }
                        SepgLog.logWarnIfEnabled("app_heart_beat " + appId + " @service-" + SepgConfig.appVersion + " version not compatible warning");
                    } else {
                        SepgLog.logVerboseIfEnabled("app_heart_beat " + appId + " @service-" + SepgConfig.appVersion + " version compatible ok");
                    }
                }
            }
        }

    }


    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String x = i < pa.length ? pa[i].replaceFirst("^v", "") : "0";
            String y = i < pb.length ? pb[i].replaceFirst("^v", "") : "0";
            if (!x.matches("\\d+") || !y.matches("\\d+")) {
                return a.compareTo(b);
            }
            int c = new BigInteger(x).compareTo(new BigInteger(y));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    public final int getAppCount() {
        return this.apps.size();
    }

    /**
     * Because the sweep runs before the stamp, an id that has just timed out is removed and then
     * re-added, and it is logged as a new app.
     */
    public final void recordHeartBeat(String appId) {
        // 每次请求的时候，都来检查一下是否有id超时
        checkHeartBeats();
        if (this.apps.containsKey(appId)) {
            this.apps.remove(appId);
            this.apps.put(appId, System.currentTimeMillis());
        } else {
            this.apps.put(appId, System.currentTimeMillis());
            SepgLog.logInfoIfEnabled("app_heart_beat add app " + appId + ", current apps count " + apps.size());
        }
    }

    public final int getRunningAppCount() {
        return this.apps.size();
    }


    /**
     * 删除app
     */
    public final void removeApp(String appId) {
        // The membership check and the removal are separate steps; the removal holds the map's own
        // lock, which is the lock synchronizedMap uses for its methods.
        if (this.apps.containsKey(appId)) {
            synchronized (this.apps) {
                this.apps.remove(appId);
            }
            SepgLog.logInfoIfEnabled("app_heart_beat remove app " + appId + ", current apps count " + apps.size());
        }
    }


}
