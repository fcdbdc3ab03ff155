/*
 * Events PhoneMediaPlayService reports to its client: ready with position and duration, seek,
 * completion, error.
 */
package com.telvirex.multiscreen.business.playercallback;

public abstract interface PlaybackCallback {

	public abstract void onPlaybackReady(int position, int duration);

	public abstract void onSeekCompleted(int position);

	public abstract void onPlaybackCompleted();

	public abstract void onPlaybackError();
}
