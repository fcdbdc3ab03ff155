/*
 * Turns gestures on the video view into player actions. A horizontal scroll changes the volume by
 * the swiped fraction of the volume bar's width, and a single tap shows or hides the controls.
 * After each scroll, message 17 is posted one second later to hide the volume layout. Down, fling,
 * show-press and long-press do nothing.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class PvrGestureListener implements GestureDetector.OnGestureListener{
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;

	/**
	 * The part of a percent not yet applied, carried across scroll events so slow swipes still add
	 * up.
	 */
	private float percentRemainder;
	
	PvrGestureListener(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// This result only affects gestureDetector.onTouchEvent's return value, which
		// PvrTouchListener ignores, so scroll and tap events still arrive.
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		Log.v(pvrPlayActivity.TAG, "VideoPlayerGestureListener onScroll distanceX = "+distanceX+"---distanceY = "+distanceY);
		//移动改变音量
		pvrPlayActivity.showVoiceLayout();
		// The swipe as a share of the bar width; for example, 30 px on a 600 px bar gives 0.05, or
		// 5 percent.
		float newDirection = distanceX / pvrPlayActivity.voiceSeekBarWidth;
		// distanceX>0（向左滑动）即减小音量
	    int newVolume = (int) (newDirection * pvrPlayActivity.maxVolume);
	    // The subtraction means a positive distanceX lowers the volume. For example, a remainder
	    // of 0 and a direction of 0.053 give -5.3: -5 goes into volumePercent and -0.3 is kept.
	    percentRemainder -= newDirection * 100;
	    pvrPlayActivity.volumePercent += (int) percentRemainder;
	    percentRemainder -= (int) percentRemainder;
	    // Integer math; for example, 47 percent with maxVolume 15 gives 705/100 = 7.
	    pvrPlayActivity.currentVolume = pvrPlayActivity.volumePercent * pvrPlayActivity.maxVolume / 100;
	    // Percent is clamped to 0–100 and volume pinned to the matching end. Within range, the
	    // volume is derived from the percent so the two stay in step; the percent's fraction is
	    // carried to the next event.
	    if(pvrPlayActivity.volumePercent <= 0) {
	    	pvrPlayActivity.currentVolume = 0;
			pvrPlayActivity.volumePercent = 0;
	    } else if (pvrPlayActivity.volumePercent >= 100) {
	    	pvrPlayActivity.currentVolume = pvrPlayActivity.maxVolume;
			pvrPlayActivity.volumePercent = 100;
		}
		pvrPlayActivity.changeVolume(pvrPlayActivity.currentVolume, pvrPlayActivity.volumePercent);
		Message  msg =new Message();
		msg.what = 17;
	    pvrPlayActivity.uiHandler.sendMessageDelayed(msg, 1000);
		return true;
	}


	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		Log.v(pvrPlayActivity.TAG, "VideoPlayerGestureListener onSingleTapUp");
		// controlsVisible picks the branch: visible controls are hidden and hidden ones are shown.
		if(pvrPlayActivity.controlsVisible) {
			pvrPlayActivity.hideControlsIfShown();
		} else {
			pvrPlayActivity.showControls();
		}
		
		return true;
	}
}
