/*
 * Measures elapsed time per string key. beginTiming stores the current time as a string in a
 * shared synchronized map. endTiming reads that time back, logs the seconds at a level chosen by
 * duration, and removes the key. Each key needs begin before end.
 */
package com.obbetia.sepg.service.util;

import com.obbetia.sepg.api.tools.SepgLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class UseTimeTracker {

    static Map startTimes = Collections.synchronizedMap(new HashMap());

    public static void beginTiming(String s){
        try{
            String startTime = System.currentTimeMillis()+"";
            // Beginning a key that is still running drops the older start, so only the latest
            // begin is measured.
            if( startTimes.containsKey(s)){
                SepgLog.logWarnIfEnabled("WeUseTime force remove " + s );
                startTimes.remove(s);
            }
            startTimes.put(s, startTime);
        }catch (Exception exception) {
            SepgLog.logErrorIfEnabled("WeUseTime " + exception.getMessage());
        }
    }

    public static void endTiming(String s) {

        try {

            // An end without a matching begin logs nothing.
            if(startTimes.containsKey(s)){
                long startTime = Long.parseLong((String)startTimes.get(s));
                long now = System.currentTimeMillis();
                double seconds = (double)(now - startTime) / 1000D;
                String message = "Sepg-> excute_use_time " + s + " " + String.format("%.5f", seconds) + " seconds";
                // Example: 6.2 s logs as a warning, 1.5 s as info and 0.8 s as debug; exactly 1 s
                // or 5 s falls to the lower level.
                if( seconds > 5 ){
                    SepgLog.logWarnIfEnabled(message + " W");
                }else if( seconds > 1 ){
                    SepgLog.logInfoIfEnabled(message + " I");
                }else {
                    SepgLog.logDebugIfEnabled(message);
                }
            }

        } catch (Exception exception) {
            SepgLog.logErrorIfEnabled("WeUseTime " + exception.getMessage());
        } finally {

            try {
                // Runs even when parsing fails, so every end clears its key.
                if( startTimes.containsKey(s)){
                    startTimes.remove(s);
                }
            } catch (Exception exception) {
                SepgLog.logErrorIfEnabled("WeUseTime " + exception.getMessage());
            }
        }
    }
}
