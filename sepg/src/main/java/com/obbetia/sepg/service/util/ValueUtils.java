/*
 * Parses strings into booleans and ints leniently, and formats doubles to fixed decimals.
 */
package com.obbetia.sepg.service.util;

import java.util.Locale;

public final class ValueUtils {

    public static boolean strBool(String s)
    {
        boolean ok = false;
        if(s != null) {
            String normalized = s.trim().toLowerCase();
            // Only "true" or "1" count, ignoring case and surrounding spaces; null gives false.
            ok = normalized.equals("true") || normalized.equals("1");
        }
        return ok;
    }

    public static int strInt(String s)
    {
        int ok = 0;
        if(s != null) {
            if(s.toLowerCase(Locale.ENGLISH).equals("true"))
                s = "1";
            else
                s = s.replaceAll("[^\\d\\-]","");
            if(s.equals(""))
                s = "0";
            try {
                ok = Integer.parseInt(s);
            } catch (NumberFormatException e) {
                ok = 0;
            }
        }
        return ok;
    }

    public static String formatOneDecimal(double n)
    {
        // Uses the default locale, so the decimal separator may be a comma.
        return String.format("%.1f", n);
    }

    public static String formatThreeDecimals(double n)
    {
        return String.format("%.3f", n);
    }

}
