/*
 * Passes every touch to the activity's gestureDetector when one is set. It always returns true, so
 * the view keeps receiving the rest of each gesture, even while the detector is null.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.view.MotionEvent;
import android.view.View;

final class PvrTouchListener implements View.OnTouchListener{
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrTouchListener(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(pvrPlayActivity.gestureDetector != null) {
			pvrPlayActivity.gestureDetector.onTouchEvent(event);
		}
		return true;
	}
}
