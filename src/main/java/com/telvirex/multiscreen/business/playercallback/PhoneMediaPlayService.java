/*
 * Bound Android service that owns one MediaPlayerBridge and acts as all five of its MediaPlayer
 * listeners. Clients bind and get a PlayerBinder, whose commands act on this service's fields.
 * Player events come back here and go on to an optional PlaybackCallback. When preparation
 * finishes, the service either starts playback, applies the pending start position and reports the
 * position and duration, or, if a stop was requested while preparing, marks the item stopped.
 * Errors release the bridge and are reported only for an item that has not reached prepared.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

public class PhoneMediaPlayService extends Service implements
		OnBufferingUpdateListener, OnCompletionListener, OnErrorListener,
		OnPreparedListener, OnSeekCompleteListener, PlayerListenerProvider {

	String logTag = "PhoneMediaPlayService";

	/**
	 * Created in onCreate and returned from onBind; it is null before onCreate.
	 */
	private PlayerBinder binder = null;

	MediaPlayerBridge bridge = null;

	DlnaItemInfo currentItem = null;

	/**
	 * Receives ready, seek, completion and error events; it may be null, and every use checks for
	 * that.
	 */
	PlaybackCallback callback = null;

	/**
	 * Duration read in onPrepared, or -1 if the bridge was not playable at that moment.
	 */
	private int duration = 0;

	/**
	 * Start offset in milliseconds set by PlayerBinder.prepare; it goes back to 0 only when a
	 * callback received the ready event.
	 */
	int seekPosition = 0;

	/**
	 * False from PlayerBinder.prepare until onPrepared starts playback; it decides whether an
	 * error is reported.
	 */
	boolean prepared = false;

	SurfaceView videoView;

	public PhoneMediaPlayService() {
		binder = null;
		currentItem = null;
		callback = null;
		duration = 0;
		seekPosition = 0;
		prepared = false;
	}

	/**
	 * After this the bridge is null, so binder commands that check for a null bridge do nothing
	 * until createMediaPlayer builds a new one.
	 */
	final void releaseMediaPlayer() {
		Log.v(logTag, "releaseMediaPlayer");
		if (bridge != null) {
			bridge.releaseResources();
			bridge = null;
		}
	}

	/**
	 * Needs a non-null bridge. Errors that occur once the item is prepared release the player
	 * without telling the callback.
	 */
	final void releaseAfterError() {
		bridge.release();
		if (callback != null && !prepared) {
			callback.onPlaybackError();
		}
	}

	/**
	 * Each getter returns this service, so the bridge constructor registers it as every listener.
	 */
	@Override
	public final OnBufferingUpdateListener getBufferingUpdateListener() {
		return this;
	}

	@Override
	public final OnCompletionListener getCompletionListener() {
		return this;
	}

	@Override
	public final OnPreparedListener getPreparedListener() {
		return this;
	}

	@Override
	public final OnErrorListener getErrorListener() {
		return this;
	}

	@Override
	public final OnSeekCompleteListener getSeekCompleteListener() {
		return this;
	}

	/**
	 * Sizes the video view from the screen size and the video size. For example, on a 1080x1920
	 * screen, a 1920x1080 video gives f = 1.7778, so the view becomes 1080x608 (ceil of 607.5).
	 */
	public final void adjustVideoLayout() {
		new DisplayMetrics();
		DisplayMetrics displayMetrics = getResources()
				.getDisplayMetrics();
		int i = displayMetrics.widthPixels;
		int j = displayMetrics.heightPixels;

		int w = this.bridge.player.getVideoWidth();
		int h = this.bridge.player.getVideoHeight();
		// The video is larger than the screen on some side, so it is scaled down by the larger
		// ratio, keeping its aspect ratio.
		if (w > i || h > j) {
			float f = Math.max((float) w / i, (float) h / j);
			i = (int) Math.ceil(w / f);
			j = (int) Math.ceil(h / f);
		} else {
			// A video that fits takes the full screen width with a 16:9 height, for example 1080 *
			// 9 / 16 = 607 in integer math; a portrait video takes the full height with a 9:16
			// width.
			if (w >= h) {
				j = i * 9 / 16;
			} else if (w < h) {
				i = j * 9 / 16;
			} else {
				i = w;
				j = h;
			}
		}

		// With no view set, the computed size is discarded.
		if (videoView != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					i, j);
			videoView.setLayoutParams(layoutParams);
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.v(logTag, "onBind");
		return binder;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {

	}

	@Override
	public void onCompletion(MediaPlayer player) {
		Log.d(logTag, "onCompletion");
		// State 7 keeps start and seek allowed, so the finished item can be replayed or sought.
		bridge.markCompleted();
		if (callback != null) {
			callback.onPlaybackCompleted();
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(logTag, "onCreate");
		binder = new PlayerBinder(this, this);
		bridge = new MediaPlayerBridge(this);
	}

	@Override
	public void onDestroy() {
		Log.v(logTag, "onDestroy");
		// Releases the player before the base class tears the service down.
		releaseMediaPlayer();
		super.onDestroy();
	}

	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Log.e(logTag, "onError what = " + what + "---extra = " + extra);
		releaseAfterError();
		// Returning false tells MediaPlayer the error was not handled here.
		return false;
	}

	@Override
	public void onPrepared(MediaPlayer player) {
		Log.d(logTag, "onPrepared");
		if (!bridge.isNeedStop()) {
			// Must come before getDuration and start, which both need a playable state; without it
			// the duration is -1 and start is ignored.
			bridge.markPrepared();
			duration = bridge.getDuration();
			adjustVideoLayout();
			bridge.start();
			// The seek runs after start; for example, prepare(item, 30000) starts the item and
			// then seeks to 30000 ms.
			if (seekPosition != 0) {
				bridge.seek(seekPosition);
			}
			prepared = true;
			if (callback != null) {
				callback.onPlaybackReady(seekPosition, duration);
				seekPosition = 0;
			}
		} else {
			// A stop was requested while preparing, so the item is marked stopped instead of
			// starting.
			bridge.cancelStop();
		}

	}

	@Override
	public void onSeekComplete(MediaPlayer player) {
		Log.d(logTag, "onSeekComplete arg0.getCurrentPosition = "
				+ player.getCurrentPosition());
		if (callback != null) {
			// Reports the position the player actually reached, read after the seek finished.
			callback.onSeekCompleted(player.getCurrentPosition());
		}
	}

	private final boolean serviceActive = true;
}
