/*
 * Follows the device's physical rotation and asks the video activity for portrait, landscape or
 * reverse landscape. The wasPlayingOnTv and tvWasStopped flags decide whether each switch is
 * allowed.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

final class PvrOrientationListener extends OrientationEventListener {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrOrientationListener(PhonePvrPlayActivity pvrPlayActivity,Context context) {
		super(context);
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public void onOrientationChanged(int orientation) {
		// The bands are 330–30 for portrait, 230–310 for landscape and 50–130 for reverse
		// landscape. Angles between bands, and ORIENTATION_UNKNOWN (-1), change nothing.
		if ((orientation >=0 && orientation <= 30) || orientation>= 330) { // portrait
			// Portrait is skipped only while wasPlayingOnTv and tvWasStopped are both true.
			if(!pvrPlayActivity.wasPlayingOnTv || !pvrPlayActivity.tvWasStopped) {
				pvrPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				// After any switch wasPlayingOnTv is false; tvWasStopped is false for portrait and
				// true for either landscape.
				pvrPlayActivity.wasPlayingOnTv = false;
				pvrPlayActivity.tvWasStopped = false;
			}
		} else if (orientation>=230 && orientation <=310) { //landscape
			// Landscape is skipped only while wasPlayingOnTv is true and tvWasStopped is false.
			if(!pvrPlayActivity.wasPlayingOnTv || pvrPlayActivity.tvWasStopped) {
				pvrPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				pvrPlayActivity.wasPlayingOnTv = false;
				pvrPlayActivity.tvWasStopped = true;
			}
		} else if(orientation >=50 && orientation <= 130) {//兼容反向横屏模式，可能旋转180度
			if(!pvrPlayActivity.wasPlayingOnTv || pvrPlayActivity.tvWasStopped) {
				pvrPlayActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				pvrPlayActivity.wasPlayingOnTv = false;
				pvrPlayActivity.tvWasStopped = true;
			}
		}

	}
}
