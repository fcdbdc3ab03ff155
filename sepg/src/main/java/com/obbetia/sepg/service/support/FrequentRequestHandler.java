/*
 * Receives the what=1 sweep message that FrequentRequestController's constructor first sends,
 * locks timeMap and then responseMap, removes stale keys from both maps in one pass, logs the
 * remaining sizes and queues the next sweep itself, so a single message keeps the loop running.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;

import com.obbetia.sepg.api.tools.SepgLog;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Every 60 s this drops request times older than 3 s and responses that are null. A response under
 * an expired request key is dropped as well.
 */
final class FrequentRequestHandler extends Handler {
    final FrequentRequestController owner;

    FrequentRequestHandler(final FrequentRequestController outer) {
        owner = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Dropping any pending sweep first keeps exactly one queued after the resend below.
            owner.clearHandler.removeMessages(1);

            int clearCount = 0;
            // Iterating a synchronizedMap's entrySet requires holding that map's own lock, so both
            // locks are held for the whole sweep.
            synchronized (owner.timeMap) {
              synchronized (owner.responseMap) {
                try {
                    Long curTime = System.currentTimeMillis();
                    // Keys are collected first and removed afterwards, because removing while
                    // iterating entrySet throws ConcurrentModificationException.
                    Set<String> keys = new HashSet<String>();

                    for (Object entry1 : owner.timeMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) entry1;
                        // Strictly greater than: a key stamped at 10000 is kept by a sweep at
                        // 13000 and dropped at 13001.
                        if (curTime - (Long) entry.getValue() > 3000L) {
                            keys.add(((String) entry.getKey()).toString());
                        }
                    }
                    for (Object entry1 : owner.responseMap.entrySet()) {
                        Map.Entry entry = (Map.Entry) entry1;
                        if (entry.getValue() == null) {
                            keys.add(((String) entry.getKey()).toString());
                        }
                    }
                    // Counts distinct keys, so a key both stale in timeMap and null in responseMap
                    // counts once.
                    clearCount = keys.size();
                    for (String key : keys) {
                        // One key set serves both maps, so each key is looked up in each map.
                        if (owner.timeMap.containsKey(key)) {
                            owner.timeMap.remove(key);
                        }
                        if (owner.responseMap.containsKey(key)) {
                            owner.responseMap.remove(key);
                        }
                    }
                } catch (Exception e) {
                    if (SepgLog.enabled) {
                        e.printStackTrace();
                    }
                }
              }
            }

            SepgLog.logInfoIfEnabled("FrequentRequestCtrl tryClearOld() timeMap size: " + owner.timeMap.size() + " responseMap size: " + owner.responseMap.size() + " clear count: " + clearCount);
            // Queued again every pass, even after an exception.
            owner.clearHandler.sendEmptyMessageDelayed(1, 60000L);
        }
        // Other message codes reach only the base Handler.
        super.handleMessage(msg);
    }
}
