/*
 * Timer job that stores the phone player's position in the activity. It then posts message 1 so
 * the play handler redraws the seekbar.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.os.Message;

import java.util.TimerTask;

/**
 * 进度定时器
 * 
 */
final class MusicProgressTimerTask extends TimerTask {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicProgressTimerTask(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
	public void run() {
		//获取到当前的位置
		musicPlayActivity.position = musicPlayActivity.phonePlayer.getPosition();
		// A TimerTask runs on the timer's thread, so the UI work is posted instead of done here.
		Message msg = new Message();
		msg.what = 1;
		musicPlayActivity.playHandler.sendMessage(msg);
	}
}
