/*
 * Supplies the five MediaPlayer listeners that MediaPlayerBridge's constructor registers;
 * PhoneMediaPlayService returns itself for each one, so a single object receives every player
 * event.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.media.MediaPlayer;

public abstract interface PlayerListenerProvider {

	public abstract MediaPlayer.OnBufferingUpdateListener getBufferingUpdateListener();

	public abstract MediaPlayer.OnCompletionListener getCompletionListener();

	public abstract MediaPlayer.OnPreparedListener getPreparedListener();

	public abstract MediaPlayer.OnErrorListener getErrorListener();

	public abstract MediaPlayer.OnSeekCompleteListener getSeekCompleteListener();

}
