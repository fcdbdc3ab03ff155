/*
 * Declares the playback queries and event handlers a concrete music player activity must supply;
 * the callback stub in this package answers remote calls by invoking them.
 */
package com.obbetia.daplayhubapi.dmr.music;

import com.obbetia.daplayhubapi.AbsPlayerActivity;
import com.obbetia.daplayhubapi.ServiceConstants;

public abstract class AbsMusicPlayerActivity extends AbsPlayerActivity {
	
	private final String logTag = "AbsMusicPlayerActivity";
	private ServiceConstants controller = null;
	private MusicPlayerCache cache = null;
	private MusicPlayerCallBack serviceCallBack = null;
	
	public abstract int getDuration();
	public abstract int getCurrentPosition();
	public abstract String getCurrentMediaTitle();
	/** ServiceConstants.PLAYSTATE_STOP, PLAYSTATE_START or PLAYSTATE_PAUSED. */
	public abstract String getPlayState();
	
	/**
	 * The returned strings go back unchanged as the remote caller's reply.
	 */
	public abstract String processPlayStateChange();
	public abstract String processSeek();
}
