package com.telvirex.multiscreen.ui.activity.music;

import android.util.Log;
import android.view.View;

import com.telvirex.multiscreen.R;

/**
 * 控制点击事件
 */
final class MusicPlayControlClickListener implements View.OnClickListener {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicPlayControlClickListener(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
    public void onClick(View v) {
		final int viewId = v.getId();
		Log.v(musicPlayActivity.logTag, "PlayControlClickListener viewId = " + viewId);
		switch (viewId) {
			case R.id.dlna_phone_music_play_status : {
				// While playingOnTv the button pauses; otherwise controlPending is raised before
				// resumePlayback runs, so it is already set during the resume.
				if(musicPlayActivity.playingOnTv) {
					musicPlayActivity.pauseTvPlayback();
				} else {
					musicPlayActivity.controlPending = true;
					musicPlayActivity.resumePlayback();
				}
				break;
			}
		    case R.id.dlna_phone_music_play_previous : {
		    	musicPlayActivity.playPreviousMusic();
		    	break;
		    }
		    case R.id.dlna_phone_music_play_next : {
		    	musicPlayActivity.playNextMusic();
		    	break;
		    }
		    default : {
		    	
		    }
		}
    }
}
