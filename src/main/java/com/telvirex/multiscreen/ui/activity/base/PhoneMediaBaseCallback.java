/*
 * Forwards playback callbacks from the DLNA control library to a PhoneMediaBaseActivity and logs
 * most of them under that activity's tag. Each callback maps to one activity method, and the
 * string it carries is used as the code routes it: onPlayPause delivers a duration, onPlayStop a
 * position, onPlayError a position result and onPlayComplete a duration result.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.util.Log;

import com.android.dlna.server.services.dmc.department.DmcForPlayCallbackStub;

 final class PhoneMediaBaseCallback extends DmcForPlayCallbackStub {
	
	final PhoneMediaBaseActivity activity;
	
	private PhoneMediaBaseCallback(PhoneMediaBaseActivity activity){
		this.activity = activity;
	}

	PhoneMediaBaseCallback(PhoneMediaBaseActivity activity, byte b){
		this(activity);
	}
	
	@Override
	public void onPlayStart(String state) {
		Log.v("PhoneMediaBaseActivity", "DmcForPlayMediaInfoCallback state:"+state);
		activity.onTransitionState(state);
	}

	@Override
	public void onPlayInfo(String uuid, String info) {
		// Only uuid reaches the activity; the info argument is not passed on.
		activity.onStateResult(uuid);
	}

	@Override
	public void onPlayPause(String duration) {
		Log.v("PhoneMediaBaseActivity", "DmcForPlayMediaInfoCallback duration:"+duration);
		activity.onDurationEvent(duration);
	}

	@Override
	public void onPlayStop(String position) {
		Log.v("PhoneMediaBaseActivity", "DmcForPlayMediaInfoCallback position:"+position);
		activity.onPositionEvent(position);
	}

	@Override
	public void onPlayError(String errorCode) {
		Log.v("PhoneMediaBaseActivity", "OnMediaControlReqRsltPosition:"+errorCode);
		activity.onPositionResult(errorCode);
	}

	@Override
	public void onPlayComplete(String udn) {
		activity.onDurationResult(udn);
	}
	
}
