/*
 * Background job that checks the activity's seekPending flag every 400 ms until the flag is set or
 * about five seconds have passed since construction. It then posts message 2 to refresh the
 * duration text and calls clearSeekingOnTv.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.os.Message;
import android.os.SystemClock;

/**
 * 等待标志置位或超时后通知界面
 * 
 */
final class MusicWaitTask implements Runnable {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	/** 开始时间 **/
	long startTime;
	
	MusicWaitTask(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
		// The clock starts at construction, so any delay before run counts toward the 5000 ms
		// limit.
		this.startTime = System.currentTimeMillis();
	}
	
	@Override
	public void run() {
		long currentTime;
		// Each pass sleeps before it checks, so the earliest exit is 400 ms. Without the flag, the
		// pass at 4800 ms goes on and the one at 5200 ms ends the loop.
		do {
			SystemClock.sleep(400);
			if(musicPlayActivity.seekPending) {
				break;
			}
			currentTime = System.currentTimeMillis();
		} while(currentTime - this.startTime <= 5000);
		Message msg = new Message();
		msg.what = 2;
		musicPlayActivity.playHandler.sendMessage(msg);
		// This runs on the worker thread, after message 2 is queued.
		musicPlayActivity.clearSeekingOnTv();
	}
}
