/*
 * Sends taps on the music player's play/pause, previous and next buttons to the activity. The play
 * button's action depends on playingOnTv, while previous and next each make a single call.
 */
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
				// While playingOnTv the button pauses; otherwise playToggleRequested is raised before
				// startClock runs, so it is already set during the resume.
				if(musicPlayActivity.playingOnTv) {
					musicPlayActivity.togglePlayOnPhone();
				} else {
					musicPlayActivity.playToggleRequested = true;
					musicPlayActivity.startClock();
				}
				break;
			}
		    // Previous and next make a single activity call, whatever the play state.
		    case R.id.dlna_phone_music_play_previous : {
		    	musicPlayActivity.previousMusic();
		    	break;
		    }
		    case R.id.dlna_phone_music_play_next : {
		    	musicPlayActivity.playNextMusic();
		    	break;
		    }
		    // Any other view id is ignored, so a new button needs its own case here.
		    default : {
		    	
		    }
		}
    }
}
