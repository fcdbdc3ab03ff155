/*
 * Controls volume from the sound seekbar. Each progress value becomes volumePercent and a scaled
 * currentVolume, applied through changeVolume. The volume layout is shown when a drag starts and
 * hidden one second after release.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Message;
import android.widget.SeekBar;

/**
 * Sound SeekBar
 * 
 */
final class PvrSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
			
	PvrSeekBarListener(PhonePvrPlayActivity activity) {
		this.pvrPlayActivity = activity;
	}
	
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		pvrPlayActivity.volumePercent = progress;
		// Integer scaling; for example, progress 50 with maxVolume 15 gives 750/100 = 7.
		pvrPlayActivity.currentVolume = pvrPlayActivity.maxVolume * progress / 100;
		pvrPlayActivity.changeVolume(pvrPlayActivity.currentVolume,pvrPlayActivity.volumePercent);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		pvrPlayActivity.showVoiceLayout();
	}
	
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		Message  msg =new Message();
		msg.what = 17;
	    pvrPlayActivity.uiHandler.sendMessageDelayed(msg, 1000);
	}
	
}
