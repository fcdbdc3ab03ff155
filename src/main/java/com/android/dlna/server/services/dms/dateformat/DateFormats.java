/*
 * Builds SimpleDateFormat objects for the kinds listed in DateFormatType. The two public getters
 * each pick a kind. createFormat looks that kind's ordinal up in a lazily built table to get a
 * case number, and its switch turns the case into a pattern. The table is kept in a static field
 * once built, and every call returns a new SimpleDateFormat, so callers never share one instance.
 */
package com.android.dlna.server.services.dms.dateformat;

import java.text.SimpleDateFormat;

public final class DateFormats {
    /**
     * Case number for each enum ordinal; it is null until getOrdinalMap first runs and is reused
     * after that.
     */
    private static int[] ordinalMap = null;

    /**
     * Example: FORMAT_W3C has ordinal 1 and the table gives 2, so the pattern is a date, a literal
     * T, a time and a literal Z.
     */
    public final static SimpleDateFormat getW3cFormat() {
        return createFormat(DateFormatType.FORMAT_W3C);
    }
    
    private static SimpleDateFormat createFormat(DateFormatType type) {
        SimpleDateFormat sdf_return = null;
        // A slot left at 0, or any case not listed, falls to the default, which is a date-only
        // pattern.
        switch (getOrdinalMap()[type.ordinal()])
        {
        case 1:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case 2:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            break;
        case 3:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case 4:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case 5:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd");
            break;
        case 6:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            break;
        case 7:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            break;
        default:
            sdf_return = new SimpleDateFormat("yyyy-MM-dd");
            break;
        }
        return sdf_return;
    }
    
    /**
     * FORMAT_SIMPLE_2 has ordinal 5 and the table gives 6, so the pattern is a date and a time
     * joined by a literal T, with no zone.
     */
    public static final SimpleDateFormat getSimpleFormat() {
        return createFormat(DateFormatType.FORMAT_SIMPLE_2);
    }
    
    // Lazily builds the table that maps each format type to its case in createFormat.
    static private int[] getOrdinalMap() {
        int[] _ordinalMap;
            _ordinalMap = ordinalMap;
            if (_ordinalMap == null) {
                // The table is sized to the enum, so every ordinal is in range; any slot not
                // assigned stays 0.
                _ordinalMap = new int[DateFormatType.values().length];
                try {
                    // Each assignment has its own try, so a constant missing from the enum at run
                    // time leaves only its own slot at 0 and the others are still set.
                    _ordinalMap[DateFormatType.FORMAT_ANSI.ordinal()] = 1;
                } catch (NoSuchFieldError e0) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_RFC_1036.ordinal()] = 4;
                } catch (NoSuchFieldError e1) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_RFC_1123.ordinal()] = 3;
                } catch (NoSuchFieldError e2) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_SIMPLE_1.ordinal()] = 5;
                } catch (NoSuchFieldError e3) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_SIMPLE_2.ordinal()] = 6;
                } catch (NoSuchFieldError e4) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_SIMPLE_3.ordinal()] = 7;
                } catch (NoSuchFieldError e5) {
                }
                try {
                    _ordinalMap[DateFormatType.FORMAT_W3C.ordinal()] = 2;
                } catch (NoSuchFieldError e6) {
                }
                // Storing the finished table lets later calls skip the build.
                ordinalMap = _ordinalMap;
            }
        return _ordinalMap;
    }
    
}
