/*
 * Passes the playback seekbar's progress, drag-start and drag-stop callbacks to the video
 * activity. Progress is passed on for every change, by the user or from code, because fromUser is
 * never checked.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.util.Log;
import android.widget.SeekBar;

/**
 * seekBar Listener
 * 
 */
final class PvrSeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrSeekBarChangeListener(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		//拖动改变SEEKBAR进度时调用
		pvrPlayActivity.onPlaySeekBarChanged(progress);
    }
    
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	// 开始拖动SEEKBAR时调用
		Log.d(pvrPlayActivity.TAG, "PlayControlSeekBarChangeListener onStartTrackingTouch");
		// Each drag yields onPlaySeekStart, any progress changes, then onPlaySeekStop, in that
		// order.
		pvrPlayActivity.onPlaySeekStart();
    }
    
	@Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    	// 结束拖动SEEKBAR时调用
    	Log.d(pvrPlayActivity.TAG, "PlayControlSeekBarChangeListener onStopTrackingTouch");
    	pvrPlayActivity.onPlaySeekStop();
    }
}
