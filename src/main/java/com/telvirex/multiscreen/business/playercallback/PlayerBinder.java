/*
 * Binder handed to clients that bind to PhoneMediaPlayService; its commands reach the service's
 * bridge and fields. It holds the service twice: as a strong field, used for the callback, the
 * video view, the log tag and the new bridge's listener provider, and through a WeakReference read
 * by most other methods. onCreate passes the same service for both. Clients set the callback,
 * video view and display, then call prepare, and the rest of the start-up runs in the service's
 * onPrepared. Most commands do nothing while the bridge is null.
 */
package com.telvirex.multiscreen.business.playercallback;

import android.os.Binder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

import java.lang.ref.WeakReference;

public final class PlayerBinder extends Binder {

	/**
	 * Strong reference used for the callback, the video view, logging and the listener provider of
	 * new bridges.
	 */
	final PhoneMediaPlayService service;

	/**
	 * Dereferenced by most commands to reach the service's bridge.
	 */
	private WeakReference serviceRef = null;

	public PlayerBinder(PhoneMediaPlayService serviceVal,
			PhoneMediaPlayService serviceRefVal) {
		service = serviceVal;
		serviceRef = new WeakReference(serviceRefVal);
	}

	/**
	 * Current position in milliseconds, or 0 when there is no bridge or it is outside states 3 to
	 * 7.
	 */
	public final int getPosition() {
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		return (serviceTemp.bridge != null)
				&& (serviceTemp.bridge.isInPlayableState()) ? serviceTemp.bridge.player
				.getCurrentPosition() : 0;
	}

	/**
	 * Sends the video to the holder's surface; it does nothing after the bridge has been released.
	 */
	public final void setDisplay(SurfaceHolder holder) {
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		if ((serviceTemp.bridge != null)
				&& (serviceTemp.bridge.player != null))
			serviceTemp.bridge.player.setDisplay(holder);
	}

	public final void setVideoView(SurfaceView sv) {
		this.service.videoView = sv;
	}

	public final void setCallback(PlaybackCallback callback) {
		this.service.callback = callback;
	}

	/**
	 * Stores the item and start position, resets the bridge to idle (0) and clears the prepared
	 * flag, so that a failure from here on reaches onPlaybackError.
	 */
	public final void prepare(DlnaItemInfo nInfo, int startPos) {
		Log.v(this.service.logTag, "MusicPlayerServiceBinder prepare");
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();

		Log.d(serviceTemp.logTag, "prepare startMediaPlayer");

		if (serviceTemp.bridge != null) {

			serviceTemp.currentItem = nInfo;
			serviceTemp.seekPosition = startPos;

			serviceTemp.bridge.reset();
			serviceTemp.prepared = false;

			boolean file_can_play = true;

			String filePath = serviceTemp.currentItem.res;
			Log.d(serviceTemp.logTag, "judgeFileCanPlay filePath = " + filePath);
			// A null or empty path, or one containing ".pvrpart", is rejected; with prepared just
			// cleared, releaseAfterError then reports the error to any callback.
			if ((filePath == null) || (filePath.equals(""))
					|| (filePath.indexOf(".pvrpart") != -1))
				file_can_play = false;
			if (!file_can_play) {
				serviceTemp.releaseAfterError();
			} else {
				// Loads the item and begins asynchronous preparation; playback starts later in the
				// service's onPrepared.
				serviceTemp.bridge
						.setDataSource(serviceTemp.currentItem.res);
				serviceTemp.bridge.prepareAsync();
			}
		}
	}

	/**
	 * Returns whether the seek was passed on, that is whether the state is 3 to 7; in state 6 it
	 * returns true although the bridge ignores the seek.
	 */
	public final boolean seekTo(int msec) {
		Log.v(this.service.logTag, "MusicPlayerServiceBinder msec = " + msec);
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		if ((serviceTemp.bridge != null)
				&& (serviceTemp.bridge.isInPlayableState())) {
			serviceTemp.bridge.seek(msec);
			return true;
		}
		return false;
	}

	/**
	 * Leaves the service's bridge null; later commands do nothing until createMediaPlayer.
	 */
	public final void releaseMediaPlayer() {
		((PhoneMediaPlayService) this.serviceRef.get()).releaseMediaPlayer();
	}

	/**
	 * Builds a new bridge that registers the service as every player listener.
	 */
	public final void createMediaPlayer() {
		Log.v(this.service.logTag, "MusicPlayerServiceBinder create");
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		serviceTemp.bridge = new MediaPlayerBridge(this.service);
	}

	/**
	 * The bridge's own state check decides whether playback actually starts.
	 */
	public final void start() {
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		if (serviceTemp.bridge != null) {
			serviceTemp.bridge.start();
		}
	}

	public final void pause() {

		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		if (serviceTemp.bridge != null) {
			serviceTemp.bridge.pause();
		}
	}

	/**
	 * During preparation this becomes a pending stop, which the service's onPrepared then takes.
	 */
	public final void stop() {
		Log.v(this.service.logTag, "MusicPlayerServiceBinder stop");
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		if (serviceTemp.bridge != null) {
			serviceTemp.bridge.stop();
		}
	}

	public final boolean isPlaying() {
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		return (serviceTemp.bridge != null)
				&& (serviceTemp.bridge.isPlaying());
	}

	/**
	 * Later events are dropped, since the service checks the callback for null before each use.
	 */
	public final void clearCallback() {
		this.service.callback = null;
	}

	/**
	 * Returns the bridge's raw state code, from -1 to 7.
	 */
	public final int getState() {
		PhoneMediaPlayService serviceTemp = (PhoneMediaPlayService) serviceRef
				.get();
		return serviceTemp.bridge.getState();
	}

	public final void adjustVideoLayout() {
		((PhoneMediaPlayService) this.serviceRef.get()).adjustVideoLayout();
	}
}
