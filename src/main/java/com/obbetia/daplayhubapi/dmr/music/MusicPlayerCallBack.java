/*
 * Answers remote callback transactions by forwarding each one to a music player activity, logging
 * the seek and play-state events first and returning the activity's answer.
 */
package com.obbetia.daplayhubapi.dmr.music;

import android.util.Log;

import com.obbetia.daplayhubapi.DmrPlayerServiceCallBackStub;

final class MusicPlayerCallBack extends DmrPlayerServiceCallBackStub {
	@SuppressWarnings("hiding")
	AbsMusicPlayerActivity activity;
	@Override
	public final String getPlaybackInfo() {
		return activity.getPlayState();
	}
	@Override
	public final String onServiceEventSeek( int position ) {
		Log.v("AbsMusicPlayerActivity", "onServiceEventSeek :" + position);
		String ret = activity.processSeek();
		return ret;
	}
	@Override
	public final String onServiceEventPlayStateChange( String url ) {
		// The url is only logged; the result comes from processPlayStateChange, which takes no
		// argument.
		Log.v("AbsMusicPlayerActivity", "onServiceEventPlayStateChange :" + url);
		Log.v("AbsMusicPlayerActivity", "preprocessServiceEventPlayStateChange :" + url);
		final String ret = activity.processPlayStateChange();
		return ret;
	}
	@Override
	public final int getPlaybackState() {
		return activity.getDuration();
	}
	@Override
	public final int getPlaybackPosition() {
		return activity.getCurrentPosition();
	}

}
