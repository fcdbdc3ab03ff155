package com.telvirex.multiscreen.ui.activity.music;

import android.content.Context;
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
				if(musicPlayActivity.playingOnTv) {
					if(UiUtils.checkDlnaConnected((Context) musicPlayActivity.context)) {
						//停止本地播放
						musicPlayActivity.startPosition = musicPlayActivity.position;
						musicPlayActivity.releasePhonePlayer();
						musicPlayActivity.startPlayMusicOnTv(musicPlayActivity.musicIndex, musicPlayActivity.position);
						// Removing first means repeated taps leave only one pending message 3,
						// delivered after 500 ms.
						musicPlayActivity.uiHandler.removeMessages(3);
						musicPlayActivity.uiHandler.sendEmptyMessageDelayed(3, 500);
						musicPlayActivity.refreshControlState();
						//进行播放
						musicPlayActivity.resumePlayback();
					}
				} else {
					// Same de-duplication for messages 9 and 10.
					musicPlayActivity.uiHandler.removeMessages(9);
					musicPlayActivity.uiHandler.sendEmptyMessageDelayed(9, 500);
					musicPlayActivity.uiHandler.removeMessages(10);
					musicPlayActivity.uiHandler.sendEmptyMessageDelayed(10, 500);
					musicPlayActivity.showPlaybackUi();
					musicPlayActivity.hidePlaybackUi();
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
