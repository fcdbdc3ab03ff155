package com.android.dlna.server;

import android.content.Context;
import android.os.Message;

/**
 * Static meeting point between the native DLNA side and the services: it keeps the application
 * context, the controller listener read by DlnaEventHandler, and the media server's "play TV"
 * listener that the native side calls when a control point asks for a live channel.
 */
public final class DlnaEventListen {
	public static ControllerEventListener mctlerlisten = null;
	static Context context = null;
	/** Read by the native side (serverActivity) to hand on "play TV" requests. */
	static StringResultListener ixsaToServerListen = null;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static void releaseContext() {
		context = null;
	}

	public static void setOnIxsaToServerListen(StringResultListener listener) {
		ixsaToServerListen = listener;
	}

	/** Codes 356/357 (remote-control events) have no consumer on the Java side. */
	static void processRemouteControlerEvent(Message msg) {
	}
}
