/*
 * Holds shared static state for tap timing and network checks. recordTap compares each call's time
 * with the previous call's time to set allowed. From its second call on, it posts message 1 to
 * ThrottleHandler, which calls it again. The same handler reads lastEventTime to set throttled and
 * clears pending. isNetworkConnected asks the system ConnectivityManager for the active network.
 */
package com.obbetia.sepg.service.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import com.obbetia.sepg.api.tools.SepgLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConnectionGuard {
    static long lastEventTime;
    static Map cache = Collections.synchronizedMap(new HashMap());
    static String tag = "";
    static boolean pending = false;
    public static boolean throttled = false;
    static int pendingCount = 0;
    private static StateListener listener = null;
    static int eventCount = 0;
    /**
     * Created when the class first loads, so the thread that first touches ConnectionGuard needs a
     * Looper.
     */
    private static Handler handler = new ThrottleHandler();
    public static boolean allowed = true;
    public static long currentTime = 0L;
    public static long previousTime = 0L;

    // Sets allowed when this call came at most 700 ms after the previous one,
    // then schedules another call 800 ms later through the handler.
    public static void recordTap()
    {
        currentTime = System.currentTimeMillis();
        if(previousTime == 0L) {
            previousTime = currentTime;
        } else {
            // Example: calls 650 ms apart give true, calls 800 ms apart give false. The first call
            // only records the time, so allowed keeps its initial true.
            allowed = currentTime-previousTime <= 700L;
            previousTime = currentTime;

            // Removing before sending leaves exactly one message 1 queued. Each delivery calls
            // recordTap again about 800 ms later, a gap over 700 ms.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 800L);
        }
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
            if(networkinfo != null && networkinfo.isConnected()){
                return true;
            }
        } catch (Exception exception) {
            if(SepgLog.enabled)
                exception.printStackTrace();
            SepgLog.logErrorIfEnabled("isNetworkConnected error "+exception.toString());
        }
        return false;
    }

}
