package com.telvirex.multiscreen.publics.utils;

/**
 *
 * TimeFormatter, formats hours and minutes as HH:MM.
 *
 */
public final class TimeFormatter {
	public TimeFormatter() {
	}

	/**
	 * 格式化为 HH:MM
	 */
	public static String formatTime(final int HH, final int MM) {
		// Pads single digits. For example, 7 and 5 give 07:05, and 12 and 30 give 12:30. Values of
		// 100 or more are written in full.
		String ret = "";
			if (HH < 10) {
				ret = "0" + HH;
			} else {
				ret += HH;
			}
			ret += ":";
			if (MM < 10) {
				ret += "0" + MM;
		} else {
				ret += MM;
		}
		return ret;
	}
}
