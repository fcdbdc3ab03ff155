package com.android.dlna.server.util;

/**
 * Keeps the last touch-screen boundary that the TV reported.
 */
public final class TouchBoundary {
	private static Bounds bounds = new Bounds(null);

	public static void setBoundary(String boundary) {
		bounds = new Bounds(boundary);
	}
}
