/*
 * Handles the music title bar. The back area finishes the activity, and the play-location area
 * switches playback between the phone and the TV, based on playingOnTv.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.view.View;

import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.UiUtils;

/**
 * 标题栏点击事件
 * 
 */
final class MusicTitleClickListener implements View.OnClickListener {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicTitleClickListener(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
    public void onClick(View v) {
		switch(v.getId()) {
			case R.id.dlna_phone_title_paly_where_fl : {
				// Nothing happens on this branch unless UiUtils reports a DLNA connection.
				if(musicPlayActivity.playingOnTv) {
					if(UiUtils.checkDlnaConnected(musicPlayActivity.currentContext)) {
						//停止本地播放
						musicPlayActivity.startPosition = musicPlayActivity.position;
						musicPlayActivity.stopMusic();
						musicPlayActivity.startPlayMusicOnTv(musicPlayActivity.musicIndex, musicPlayActivity.position);
						// Removing first replaces any queued code 3 with one due 500 ms from now,
						// so repeated taps restart the delay instead of stacking resets.
						musicPlayActivity.playHandler.removeMessages(3);
						musicPlayActivity.playHandler.sendEmptyMessageDelayed(3, 500);
						musicPlayActivity.startPolling();
						//进行播放
						musicPlayActivity.startClock();
					}
				} else {
					// Queues renderer restore (9) and phone resume (10), both 500 ms away, then
					// stops polling and the clock at once.
					musicPlayActivity.playHandler.removeMessages(9);
					musicPlayActivity.playHandler.sendEmptyMessageDelayed(9, 500);
					musicPlayActivity.playHandler.removeMessages(10);
					musicPlayActivity.playHandler.sendEmptyMessageDelayed(10, 500);
					musicPlayActivity.stopPolling();
					musicPlayActivity.stopClock();
				}
				break;
			}
			case R.id.dlna_phone_title_back_layout : {
				musicPlayActivity.finish();
				break;
			}
			default : {
				
			}
		}
    }
}
