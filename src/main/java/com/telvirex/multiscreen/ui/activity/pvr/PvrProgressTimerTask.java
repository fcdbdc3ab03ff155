/*
 * Timer job that copies the player's position into the static currentPosition. It then posts
 * message 12 so the seekbar is redrawn on the UI handler's thread.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Message;

import java.util.TimerTask;

final class PvrProgressTimerTask extends TimerTask {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrProgressTimerTask(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public void run() {
		//获取当前播放位置
		PhonePvrPlayActivity.currentPosition = Long.valueOf(pvrPlayActivity.player.getPosition());
		Message msg = new Message();
		msg.what = 12;
		pvrPlayActivity.uiHandler.sendMessage(msg);
	}
}
