/*
 * Passes the music seekbar's three callbacks to matching activity methods. Progress changes are
 * passed on whether or not the user made them, because fromUser is never checked.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.util.Log;
import android.widget.SeekBar;

/**
 * seekBar Listener
 * 
 */
final class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicSeekBarListener(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		//拖动改变SEEKBAR进度时调用
		musicPlayActivity.onSeekBarProgressChanged(progress);
    }
    
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		//开始拖动SEEKBAR时调用
		Log.d(musicPlayActivity.logTag, "PlayControlSeekBarChangeListener onStartTrackingTouch");
		// The SeekBar contract calls this at the start of each drag and onStopTrackingTouch at the
		// end, with progress changes in between. onSeekBarTrackingStart and onSeekBarTrackingStop
		// therefore always come in that order.
		musicPlayActivity.onSeekBarTrackingStart();
    }
    
	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    	//结束拖动SEEKBAR时调用
    	Log.d(musicPlayActivity.logTag, "PlayControlSeekBarChangeListener onStopTrackingTouch");
    	musicPlayActivity.onSeekBarTrackingStop();
    }
}
