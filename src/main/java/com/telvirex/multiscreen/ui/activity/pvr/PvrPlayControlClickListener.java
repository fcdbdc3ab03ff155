/*
 * Sends taps on the video player's back, play-location, play/pause, previous and next views to the
 * matching activity calls. Each tap makes exactly one call, and other view ids are ignored.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.util.Log;
import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 控制点击事件
 * 
 */
final class PvrPlayControlClickListener implements View.OnClickListener {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrPlayControlClickListener(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
    public void onClick(View v) {
		final int viewId = v.getId();
		Log.v(pvrPlayActivity.TAG, "PlayControlClickListener viewId = " + viewId);
		
		switch(viewId) {
			case R.id.dlna_phone_video_title_back_layout : {//点击返回按钮
				pvrPlayActivity.finish();
				break;
			}
			case R.id.dlna_phone_video_player_paly_where_fl : {
				// The switch between phone and TV happens entirely in switchPlayWhere; this
				// listener keeps no state of its own.
				pvrPlayActivity.switchPlayWhere();
				break;
			}
			case R.id.dlna_phone_video_player_control_play_status : { // 播放、暂停
				pvrPlayActivity.togglePlayPause();
				break;
			}
			case R.id.dlna_phone_video_player_control_play_previous : { // 上一首
				pvrPlayActivity.playPreviousVideo();
				break;
			}
			case R.id.dlna_phone_video_player_control_play_next : {// 下一首
				pvrPlayActivity.playNextVideo();
				break;
			}
			default : {
				
			}
		}
    }
}
