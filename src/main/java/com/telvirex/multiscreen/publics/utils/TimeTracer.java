package com.telvirex.multiscreen.publics.utils;

import android.os.SystemClock;
import android.util.Log;

/**
 * Logs the time between marks, to see how long each media search takes.
 */
public final class TimeTracer {
	private static long last = -1;

	private TimeTracer() {
	}

	public static synchronized void mark(String label) {
		long now = SystemClock.elapsedRealtime();
		Log.d("TimeTracer", label + (last < 0 ? "" : " +" + (now - last) + " ms"));
		last = now;
	}
}
