/*
 * Tracks the video surface's lifetime in surfaceReady. Creation posts message 10 to start playback
 * when showLoading is set. Destruction stops TV play when playOnTv is false and then posts 18 to
 * stop phone playback.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

final class PvrSurfaceCallback implements SurfaceHolder.Callback {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrSurfaceCallback(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v(pvrPlayActivity.TAG, "surfaceChanged :width = " + width + ";height = " + height + ";format = " + format);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.v(pvrPlayActivity.TAG, "surfaceCreated");
		// Set before message 10 is posted, so the flag is already true when the handler runs it.
		pvrPlayActivity.surfaceReady = true;
		if(pvrPlayActivity.showLoading){
			Message msg = new Message();
			msg.what = 10;
			pvrPlayActivity.uiHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.v(pvrPlayActivity.TAG, "surfaceDestroyed");
		// Cleared first, so any check of surfaceReady sees the surface gone before message 18 is
		// handled.
		pvrPlayActivity.surfaceReady = false;
		// stopTvPlayAndFinish is skipped while playing on TV, but message 18 is posted in both cases.
		if(!pvrPlayActivity.playOnTv) {
			pvrPlayActivity.stopTvPlayAndFinish();
		}
		Message msg = new Message();
		msg.what = 18;
		pvrPlayActivity.uiHandler.sendMessage(msg);
	}
}
