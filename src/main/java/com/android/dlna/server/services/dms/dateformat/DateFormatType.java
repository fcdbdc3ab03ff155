/*
 * Names seven date format kinds that DateFormats turns into patterns.
 */
package com.android.dlna.server.services.dms.dateformat;

enum DateFormatType {
    FORMAT_ANSI,
    FORMAT_W3C,
    FORMAT_RFC_1123,
    FORMAT_RFC_1036,
    FORMAT_SIMPLE_1,
    FORMAT_SIMPLE_2,
    FORMAT_SIMPLE_3
}
