package com.android.dlna.server.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.regex.Pattern;

/** 
 * Static utility helpers shared across the DLNA server package.
 * Includes network connectivity checks and time formatting helpers.
 */
public final class DlnaUtils {

    /**
     * Format a duration in milliseconds into an HH:MM:SS string.
     */
    public static String formatDuration(int ms) {
        // Example: 3723456 ms is 1 h, 2 min and 3 s, giving "01:02:03"; the leftover 456 ms is
        // dropped. Zero or negative input skips every branch and gives "00:00:00".
        int duration = ms;
        String h = "00";
        String m = "00";
        String s = "00";
        if (duration >= 3600000) {
            int hour = duration / 3600000;
            // Only the last two digits of the hour count, so 100 hours shows as "00".
            h = padTwoDigits(hour);
            duration -= 3600000 * hour;
        }
        if (duration >= 60000) {
            int minute = duration / 60000;
            m = padTwoDigits(minute);
            duration -= 60000 * minute;
        }
        if (duration >= 1000) {
            int second = duration / 1000;
            s = padTwoDigits(second);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(h).append(":").append(m).append(":").append(s);
        return sb.toString();
    }

    /**
     * Return true if the local address is 192.168.88.2 or, failing that,
     * if {@link ConnectivityManager} reports a connected network.
     */
    public static boolean isOnline(Context context) {
        String ipAddress = DeviceModelResolver.getLocalIpAddress();
        if (ipAddress != null && ipAddress.equals("192.168.88.2")) {
            return true;
        }
        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null)
            return false;
        for (int i = 0; i < info.length; i++) {
            // One interface in CONNECTED state is enough; the first match returns.
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if {@link ConnectivityManager} reports a connected network.
     */
    public static boolean hasConnectedNetwork(Context context) {
        // Same check as isOnline but without the fixed-address shortcut.
        ConnectivityManager cm;
        cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = cm.getAllNetworkInfo();
        if (info == null)
            return false;
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Return true if the given string contains only ASCII digits; empty strings
     * are rejected.
     */
    public static boolean isNumeric(String str) {
        // "[0-9]*" also matches the empty string, so empty input is rejected here first.
        if ("".equals(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        // Only ASCII 0-9 pass; signs, spaces and decimal points fail.
        return pattern.matcher(str).matches();
    }

    /**
     * Convert the string to UTF-8 encoded bytes, treating null as empty.
     */
    public static byte[] toUtf8Bytes(String str) {
        byte[] result = null;
        try {
            // Null becomes an empty string, so it yields a zero-length array, not null.
            String value = (str == null) ? "" : str;
            result = value.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            // Null is returned only if this exception is thrown, and every Java platform must
            // support UTF-8.
            Log.e("dlna", "getBytes:" + e.getMessage());
        }
        return result;
    }

    /**
     * Keeps only the last two digits: 5 gives "05", 123 gives "23". Meant for values 0 to 99.
     */
    private static String padTwoDigits(int value) {
        int mod = value % 100;
        String retStr = (mod > 9) ? "" + mod : "0" + mod;
        return retStr;
    }

}
