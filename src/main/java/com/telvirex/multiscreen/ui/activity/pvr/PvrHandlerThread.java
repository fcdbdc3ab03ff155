/*
 * Background looper thread that creates a PvrThreadHandler on its own looper and stores it as the
 * activity's remoteSender.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Looper;

final class PvrHandlerThread extends Thread {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrHandlerThread(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		pvrPlayActivity.remoteSender = new PvrThreadHandler(this);
		Looper.loop();
	}
}
