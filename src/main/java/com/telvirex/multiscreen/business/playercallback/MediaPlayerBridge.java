/*
 * Wraps one Android MediaPlayer and tracks its lifecycle in an integer state code, so that start,
 * seek, pause and getDuration reach the player only in states where the wrapper allows them. The
 * constructor registers the five listeners supplied by a PlayerListenerProvider. Callers go
 * through setDataSource and then prepareAsync, and the prepared listener must call markPrepared
 * before start can take effect. A stop that arrives while preparing is not sent to the player: it
 * is recorded, read back through isNeedStop and cleared by cancelStop. Exceptions from
 * setDataSource or prepareAsync release the player through handleError.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.media.MediaPlayer;
import android.util.Log;

public final class MediaPlayerBridge extends MediaBridgeBase {

	private final boolean enabled = true;
	private String TAG = "PhoneMeidiaPlayBridge";

	// -1 released, 0 idle, 1 initialized, 2 preparing, 3 prepared,
	// 4 started, 5 paused, 6 stopped, 7 completed
	private int state = 0;
	public MediaPlayer player = null;
	/**
	 * Makes releaseResources run its teardown at most once.
	 */
	private boolean released = false;
	/**
	 * Set by stop while the state is 1 or 2, and cleared by setDataSource and cancelStop.
	 */
	private boolean stopRequested = false;

	public MediaPlayerBridge(PlayerListenerProvider listenerProvider) {
		Log.v(TAG, "PhoneMeidiaPlayBridge");
		Log.v(TAG, "create");
		state = 0;
		released = false;

		player = new MediaPlayer();
		player.setOnBufferingUpdateListener(listenerProvider
				.getBufferingUpdateListener());
		player.setOnCompletionListener(listenerProvider.getCompletionListener());
		player.setOnPreparedListener(listenerProvider.getPreparedListener());
		player.setOnErrorListener(listenerProvider.getErrorListener());
		player.setOnSeekCompleteListener(listenerProvider
				.getSeekCompleteListener());
	}

	/**
	 * Leaves the state at -1, so every later guarded call returns early until reset or
	 * setDataSource changes it.
	 */
	private void handleError(Exception e) {
		release();
		Log.v(TAG, "errorAction Exception = " + e.getMessage());
	}

	public final void reset() {
		Log.v(TAG, "reset");

		state = 0;
		player.reset();
	}

	/**
	 * Allowed only in states 3, 4, 5 and 7; stopped (6) passes isInPlayableState and has to be
	 * excluded here.
	 */
	public final void seek(int msec) {
		if (!isInPlayableState() || state == 6)
			return;

		Log.v(TAG, "PhoneMeidiaPlayBridge msec = " + msec);
		player.seekTo(msec);
	}

	public final void setDataSource(String filePath) {
		Log.v(TAG, "setDataSource mCurrentState =" + state);
		// A new item drops any stop recorded for an earlier item.
		stopRequested = false;
		try {
			state = 1;
			player.setDataSource(filePath);
		} catch (Exception ex) {
			handleError(ex);
		}
	}

	/**
	 * From prepared (3), paused (5) or completed (7) this moves to 4; in preparing (2) or stopped
	 * (6) it does nothing.
	 */
	public final void start() {
		Log.v(TAG, "start mCurrentState=" + state);
		if (!isInPlayableState() || state == 6)
			return;

		player.start();
		state = 4;
	}

	public final void pause() {
		Log.v(TAG, "start mCurrentState =" + state);
		// Requires isPlaying, which also needs the state to be in 3 to 7, so a paused player is
		// not paused again.
		if (!isPlaying() || state == 6)
			return;
		player.pause();
		state = 5;
	}

	public final void stop() {
		Log.v(TAG, "stop mCurrentState =" + state);

		// States 3 to 7 stop the real player, and even an already stopped player (6) is stopped
		// again.
		if (isInPlayableState()) {
			Log.e(TAG, "stop mCurrentState =" + state);
			player.stop();
			state = 6;
		} else if ((state == 1) || (state == 2)) {
			Log.d(TAG, "stop mCurrentState =" + state);
			this.stopRequested = true;
		}
	}

	public final void prepareAsync() {
		Log.v(TAG, "prepareAsync mCurrentState =" + state + "---mIsNeedStop = "
				+ stopRequested);

		try {
			if (player != null) {
				player.setAudioStreamType(3);
			}
			// Set before the call, so a stop that arrives during preparation takes the
			// pending-stop branch.
			state = 2;
			player.prepareAsync();
			player.setScreenOnWhilePlaying(true);
		} catch (Exception ex) {
			handleError(ex);
		}
	}

	public final void markPrepared() {
		state = 3;

	}

	public final void markCompleted() {
		state = 7;
	}

	/**
	 * The player field stays non-null after this, so only state -1 keeps isInPlayableState false.
	 */
	public final void release() {
		reset();

		Log.v(TAG, "release");
		player.release();
		state = -1;
	}

	/**
	 * The state is set to 0 before the guard, so a repeated call still resets the code while
	 * skipping the teardown.
	 */
	public final void releaseResources() {
		Log.v(TAG, "releaseMediaPlayer");
		state = 0;
		if (released)
			return;
		released = true;
		player.setOnBufferingUpdateListener(null);
		player.setOnCompletionListener(null);
		player.setOnPreparedListener(null);
		player.setOnErrorListener(null);
		if (player != null) {
			if (isPlaying())
				player.stop();
			player.release();
			player = null;
		}
	}

	public final boolean isPlaying() {
		// Checks the state first, so player.isPlaying is only queried in states 3 to 7.
		return (isInPlayableState()) && (player.isPlaying());
	}

	public final int getDuration() {

		Log.v(TAG, "getDuration mCurrentState = " + state);
		if (!(isInPlayableState())) {
			// -1 is the result whenever the player has not reached prepared, for example while
			// preparing (2).
			return -1;
		}

		return player.getDuration();
	}

	/**
	 * True only with a player and a state from 3 to 7; for example, state 2 gives false.
	 */
	public final boolean isInPlayableState() {
		return (player != null) && (state != -1) && (state != 0)
				&& (state != 1) && (state != 2);
	}

	/**
	 * Takes the pending stop: marks the item stopped (6) without calling MediaPlayer.stop, and
	 * clears the flag.
	 */
	public final void cancelStop() {
		Log.d(TAG, "PhoneMeidiaPlayBridge setIsNeedStop isNeedStop = false");
		state = 6;
		stopRequested = false;
	}

	public final boolean isNeedStop() {
		Log.d(TAG, "PhoneMeidiaPlayBridge getIsNeedStop mIsNeedStop = "
				+ stopRequested);
		return stopRequested;
	}

	public final int getState() {
		return state;
	}

}
