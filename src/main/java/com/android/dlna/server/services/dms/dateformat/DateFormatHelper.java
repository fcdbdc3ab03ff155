/*
 * Declares an empty final class with no fields or methods.
 */
package com.android.dlna.server.services.dms.dateformat;

public final class DateFormatHelper {
}
