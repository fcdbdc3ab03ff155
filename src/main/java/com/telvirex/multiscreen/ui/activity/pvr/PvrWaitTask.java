package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Message;
import android.os.SystemClock;

final class PvrWaitTask implements Runnable {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	/** 开始时间 **/
	long startTime;
	
	PvrWaitTask(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
		this.startTime = System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		long currentTime;
		do {
			// Checks positionJumped every 400 ms for up to 5000 ms after construction.
			SystemClock.sleep(400);
			if(pvrPlayActivity.positionJumped) {
				break;
			}
			currentTime = System.currentTimeMillis();
		} while(currentTime - this.startTime <= 5000);
		// Message 12 is sent whichever way the loop ends, then clearSeeking runs on this thread.
		Message msg = new Message();
		msg.what = 12;
		pvrPlayActivity.uiHandler.sendMessage(msg);
		pvrPlayActivity.clearSeeking();
	}
}
