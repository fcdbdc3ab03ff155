/*
 * Background thread that creates a MusicHandler on its own looper and stores it as the activity's
 * tvHandler.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.os.Looper;

final class MusicHandlerThread extends Thread {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicHandlerThread(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare, so the handler binds to this thread's looper.
		musicPlayActivity.tvHandler = new MusicHandler(this);
		Looper.loop();
	}
}
