/*
 * Throttles repeated requests keyed by the MD5 of the request text and keeps parsed responses
 * under the same keys. checkRequestAllowed records each key's time and rejects a repeat within 3 s
 * after sleeping 300 ms on the caller's thread. FrequentRequestHandler is sent a what-1 message 60
 * s after construction.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;

import com.obbetia.sepg.api.tools.SepgLog;
import com.obbetia.sepg.service.base.XmlResponseParser;
import com.obbetia.sepg.service.util.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FrequentRequestController {
    /**
     * Maps an MD5 key to the Long time of the first request in its current 3 s window.
     */
    Map timeMap = Collections.synchronizedMap(new HashMap());
    /**
     * Maps an MD5 key to the last XmlResponseParser cached for that request.
     */
    Map responseMap = Collections.synchronizedMap(new HashMap());

    Handler clearHandler = new FrequentRequestHandler(this);

    public FrequentRequestController() {
        clearHandler.sendEmptyMessageDelayed(1, 60000L);
    }

    public final boolean checkRequestAllowed(String requestKey) {
        boolean allow = true;
        try {
            String key = StringUtils.md5(requestKey);
            long curTime = System.currentTimeMillis();
            // 3秒内的重复请求：等待300ms后拒绝，并保留原来的请求时间
            boolean repeat;
            // The check and the update happen under one lock, so two threads with the same key
            // cannot both pass inside the window.
            synchronized (timeMap) {
                repeat = timeMap.containsKey(key) && curTime - (Long) timeMap.get(key) < 3000L;
                if (repeat) {
                    // Keeping the old time means rejected repeats do not extend the window:
                    // requests at 0, 2000 and 3500 ms are allowed, rejected and allowed.
                    curTime = (Long) timeMap.get(key);
                }
                timeMap.put(key, curTime);
            }
            if (repeat) {
                SepgLog.logWarnIfEnabled("frequent request block 300ms : " + requestKey + ", md5 " + key);
                Thread.sleep(300L);
                allow = false;
            }

        } catch (Exception e) {
            // Hashing or sleep failures are only logged; if the sleep is interrupted, allow is
            // still true and the request passes.
            if (SepgLog.enabled) {
                e.printStackTrace();
            }
        }
        return allow;
    }

    /**
     * A null key or response is ignored; a later call with the same key replaces the stored
     * response.
     */
    public final void cacheResponse(String requestKey, XmlResponseParser parsedResponse) {
        if (requestKey != null && parsedResponse != null) {
            try {
                String key = StringUtils.md5(requestKey);
                synchronized (responseMap) {
                    responseMap.put(key, parsedResponse);
                }
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null for a null key, an unknown key or a hashing error.
     */
    public final XmlResponseParser getCachedResponse(String requestKey) {
        XmlResponseParser response = null;
        if (requestKey != null) {
            try {
                String key = StringUtils.md5(requestKey);
                if (responseMap.containsKey(key)) {
                    response = (XmlResponseParser) responseMap.get(key);
                }
            } catch (Exception e) {
                if (SepgLog.enabled) {
                    e.printStackTrace();
                }
            }
        }
        return response;
    }
}
