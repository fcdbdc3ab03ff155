/*
 * Runs the media-renderer side as an Android service. onCreate builds the callback lists, loads
 * native libraries, and starts the action dispatcher and the JNI callback bridge; onDestroy tears
 * them down in a fixed order. Renderer commands arrive through the DmrControl methods:
 * setAvTransportUri parses the metadata into the shared mediaInfo under playLock, and play, seek,
 * pause and stop then act through base-class methods. State reports go back out via
 * serverActivity.setCmdToControlPointByRendererCall with a numeric command code. startDmr and
 * stopDmr send StartDmr and StopDmr actions through the dispatcher, and the dmrStarted flag keeps
 * each from being sent twice in a row.
 */
package com.android.dlna.server.services.dmr;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.DlnaEventListen;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.jnicallback.ActionProcessEngine;
import com.android.dlna.server.services.LibLoader;
import com.android.dlna.server.services.SemaphoreCallbackList;
import com.android.dlna.server.util.DeviceModelResolver;
import com.android.dlna.server.util.DlnaUtils;
import com.android.dlna.server.util.MediaInfo;
import com.obbetia.daplayhubapi.AbsPlayerHubService;
import com.obbetia.daplayhubapi.MediaInfoParcelable;

public class DlnaDmrService extends AbsPlayerHubService implements DmrControl {
	private final String logTag = "DlnaDmrService";
	/**
	 * These zero-length arrays serve only as monitors, and because they are static they serialize
	 * calls across every instance. playLock guards mediaInfo and the playback calls, and stateLock
	 * guards state reports.
	 */
	private static final Byte[] playLock = new Byte[0];
	private static final Byte[] stateLock = new Byte[0];
	/**
	 * This is set to the service itself in onCreate, and setSyncState broadcasts through it, so
	 * setSyncState must not run before onCreate.
	 */
	private Context context2 = null;
	private DmrCallBackFromJni jniCallBack = null;
	
	/**
	 * Both lists are created in onCreate and killed in onDestroy, so the add and remove methods
	 * below need onCreate to have run first.
	 */
	SemaphoreCallbackList extendCallbacks = null;
	SemaphoreCallbackList comCallbacks = null;

	/**
	 * This is created and started once in onCreate. startDmr and stopDmr dispatch through it, so
	 * it must stay running until the last stopDmr call.
	 */
	DmrActionDispatcher controller = null;

	private boolean bound = false;
	/**
	 * This is true between a dispatched StartDmr and the matching StopDmr, and it is read and
	 * written without a lock.
	 */
	boolean dmrStarted = false;
	private IBinder binder;
	private DmrReceiver receiver = new DmrReceiver(this);

	/**
	 * This is the one shared description of the current media. Each setAvTransportUri overwrites
	 * it and play reads it, and playLock guards it.
	 */
	private MediaInfoParcelable mediaInfo = new MediaInfoParcelable();

	/**
	 * Copies the parsed fields into mediaInfo and resets position to 0 and state to start, so a
	 * new URI does not keep the previous item's progress. Holding playLock stops play from seeing
	 * a half-updated item.
	 */
	private void startPlayback(MediaInfo mediainfo, String class_type) {
		if (GlobalFlags.enabled)
			Log.v(logTag, class_type + "PLAY : " + mediainfo.url);
		synchronized (playLock) {
			mediaInfo.setUrl(mediainfo.url);
			mediaInfo.setTitle(mediainfo.title);
			mediaInfo.setArtist(mediainfo.artist);
			mediaInfo.setMimeType(mediainfo.mimeType);
			mediaInfo.setPlayerType(class_type);
			mediaInfo.setPosition(0);
			mediaInfo.setPlayState("start");
			mediaInfo.setAlbum(mediainfo.album);
		}
	}

	/**
	 * Null callbacks are ignored rather than registered.
	 */
	void addExtendCallback(DmrExtendCallback callback) {
		if (callback != null) {
			extendCallbacks.register(callback);
		}
	}

	void addComCallback(DmrComCallback callback) {
		if (callback != null) {
			comCallbacks.register(callback);
		}
	}

	final void startDmr() {
		if (!dmrStarted) {
			// The uuid and name are read again on each start, so a restart after a rename
			// publishes the new device name.
			String uuid = DeviceModelResolver.getUuid(this, "0001");
			String name = DeviceModelResolver.getDeviceName();

			if (GlobalFlags.enabled)
				Log.v(logTag, "to start dmr : uuid(" + uuid
						+ ")  name(" + name + ")");

			Action start = new Action();
			start.putActionName("StartDmr");
			start.putValue("name", name);
			start.putValue("uuid", uuid);
			controller.dispatch(start);
			// The flag is set after the dispatch, so a second call before stopDmr only logs.
			dmrStarted = true;
		} else {
			if (GlobalFlags.enabled)
				Log.v(logTag, "dmr had start");
		}
	}

	void removeExtendCallback(DmrExtendCallback callback) {
		if (callback != null) {
			extendCallbacks.unregister(callback);
		}
	}

	void removeComCallback(DmrComCallback callback) {
		if (callback != null) {
			comCallbacks.unregister(callback);
		}
	}

	@Override
	public final SemaphoreCallbackList getComCallbacks() {
		return comCallbacks;
	}

	@Override
	public final void playIndex(int duration) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "player updataDuration :" + duration);
		// Sends the duration to the control point under command code 256, formatted by
		// DlnaUtils.formatDuration.
		serverActivity.setCmdToControlPointByRendererCall(
				256,
				DlnaUtils.formatDuration(duration), null);
	}

	@Override
	public final void play(String args) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "play speed :" + args);
		synchronized (playLock) {
			// The speed argument is only logged. Playback starts from the stored mediaInfo, tagged
			// with this class's runtime name.
			DlnaDmrService.this.playMedia(this.mediaInfo, this.getClass()
					.getName());
		}
	}

	@Override
	public final void seek(String unit, int position) {
		String isSeekOk = null;
		if (GlobalFlags.enabled)
			Log.v(logTag, "seekMode :" + unit);
		if (GlobalFlags.enabled)
			Log.v(logTag, "position :" + position);
		synchronized (playLock)
		{
			// The unit is only logged. The position goes straight to updatePosition, and its
			// result is logged even when GlobalFlags is off.
			isSeekOk = DlnaDmrService.this.updatePosition(position);
			Log.v(logTag, "isSeekOk:" + isSeekOk);
		}
	}

	@Override
	public final void setAvTransportUri(String url, String metadata) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "setAVTransportURI currentURI:" + url + "metaData:"
					+ metadata);
		MediaInfo mediainfo = null;
		// With null metadata nothing is played, and only an error is logged.
		if (metadata != null) {
			try {
				// If parsing returns null, the next line throws NullPointerException, and the
				// catch below plays the bare URI as video.
				mediainfo = DeviceModelResolver.parseMediaInfo(metadata);
				mediainfo.url = url;
				if (null == mediainfo.url) {
					if (GlobalFlags.enabled)
						Log.v(logTag, "NULL == mediainfo.uri");
				}
				// The object class picks the player type by exact match. For example,
				// object.item.videoItem.movie goes to video and object.item.imageItem.photo goes
				// to picture, while object.item.audioItem on its own matches nothing and is only
				// logged.
				if (null != mediainfo.objectClass) {
					if (mediainfo.objectClass
							.equals("object.item.videoItem")
							|| mediainfo.objectClass
									.equals("object.item.videoItem.movie")) {
						startPlayback(mediainfo,
								"player_client_type_video");
					} else if (mediainfo.objectClass
							.equals("object.item.imageItem.photo")
							|| mediainfo.objectClass
									.equals("object.item.imageItem")) {
						startPlayback(mediainfo,
								"player_client_type_picture");
					} else if (mediainfo.objectClass
							.equals("object.item.audioItem.musicTrack")) {
						startPlayback(mediainfo,
								"player_client_type_music");
					} else {
						Log.e(logTag,
								"Do not known to play what ! :mediainfo.objectclass = "
										+ mediainfo.objectClass);
					}
				} else {
					Log.e(logTag, "null == mediainfo.objectclass");
				}
			} catch (Exception ex) {
				Log.e(logTag, "Exception :" + ex.getMessage());
				// mediainfo is still null only when parsing itself failed, and an item that did
				// parse keeps its fields. In either case the item is played as video.
				if (mediainfo == null) {
					// Unreadable metadata: the URI alone is played.
					mediainfo = new MediaInfo();
					mediainfo.url = url;
				}
				startPlayback(mediainfo,
						"player_client_type_video");
			}
		} else {
			Log.e(logTag, "null == metadata");
		}
	}


	@Override
	public final SemaphoreCallbackList getExtendCallbacks() {
		return extendCallbacks;
	}

	@Override
	public final void setPlayModle(int position) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "player updataPosition :" + position);
		// Sends the position under command code 257, formatted the same way as durations.
		serverActivity.setCmdToControlPointByRendererCall(
				257,
				DlnaUtils.formatDuration(position), null);
	}

	@Override
	public final void setPlayMode(String args) {
		Log.e(logTag, "not implement !! setPlayMode :" + args);
	}

	@Override
	public final void setSyncState(String id, String state) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "setSyncState---uuid:" + id + "---syncState:" + state);
		if (GlobalFlags.enabled)
			Log.v(logTag, "send broadcast com.obbetia.digital.syncfile.dmsadd");
		// The id and state appear only in the log, and the broadcast carries no extras.
		Intent intent = new Intent("com.obbetia.digital.syncfile.dmsadd");
		context2.sendBroadcast(intent);
	}

	@Override
	public final void pause() {
		if (GlobalFlags.enabled)
			Log.v(logTag, "pasue");
		synchronized (playLock) {
			// The change is handed to the base class under playLock, the same monitor that play,
			// seek and stop hold.
			updateLocalPlayState("pause");
		}
	}
	

	@Override
	public final void applyPlayState(String state) {
		synchronized (DlnaDmrService.stateLock) {

			if (GlobalFlags.enabled)
				Log.v(logTag, "player updataPlayState :" + state);
			// This is the default for any unlisted or null state; for example, stop maps to
			// STOPPED. equals is called on the literals, so a null state cannot throw.
			String dlna_playstate = "STOPPED";

			if ("pause".equals(state))// pause
			{
				dlna_playstate = "PAUSED_PLAYBACK";
			} else if ("playing".equals(state))// playing
			{
				dlna_playstate = "PLAYING";
			} else if ("loading".equals(state))// loading
			{
				dlna_playstate = "TRANSITIONING";
			} else if ("finish".equals(state))
			{
				dlna_playstate = "FINISH";
			} else if ("start".equals(state))
			{
				dlna_playstate = "START";
			}

			if (GlobalFlags.enabled)
				Log.v(logTag, "player updataPlayState dlna :" + dlna_playstate);

			// The mapped string is sent under command code 258 while stateLock is held, so reports
			// from concurrent callers do not interleave.
			serverActivity.setCmdToControlPointByRendererCall(
					258, dlna_playstate,
					null);
		}
	}

	@Override
	public final void stop() {
		if (GlobalFlags.enabled)
			Log.v(logTag, "stop");
		synchronized (playLock) {
			updateLocalPlayState("stop");
		}
	}

	@Override
	public final void previous() {
		Log.e(logTag, "not implement !! previous action");
	}

	@Override
	public final void next() {
		Log.e(logTag, "not implement !! next action");
	}

	@Override
	public final MediaInfoParcelable getNextMediaInfo() {
		return null;
	}

	@Override
	public final MediaInfoParcelable getPrevMediaInfo() {
		return null;
	}

	@Override
	public final MediaInfoParcelable getPlayingMediaInfo() {
		return null;
	}

	@Override
	public final MediaInfoParcelable getLastMediaInfo() {
		return null;
	}

	@Override
	public final MediaInfoParcelable getRecentMediaInfo() {
		return null;
	}

	@Override
	public final MediaInfoParcelable getDefaultMediaInfo() {
		return null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (GlobalFlags.enabled)
			Log.v(logTag, " onBind");
		// The base class's binder is used when it exists. Only when the base returns null is the
		// WeakDmrServiceCallback made in onCreate returned, and in that case bound stays false.
		IBinder base = super.onBind(intent);
		if (base != null) {
			bound = true;
		} else {
			base = this.binder;
		}
		return base;
	}

	@Override
	public void onCreate() {
		if (GlobalFlags.enabled)
			Log.v(logTag, "onCreate");

		binder = new WeakDmrServiceCallback(this, this);
		comCallbacks = new SemaphoreCallbackList();
		extendCallbacks = new SemaphoreCallbackList();
		// Native libraries load before the dispatcher and the JNI bridge are created, because
		// jniCallBack.init calls native methods.
		LibLoader.loadNativeLibraries();
		DlnaEventListen.setContext(this);
		context2 = this;
		// Only the device-name action is registered here, and DmrReceiver responds to it by
		// restarting the renderer.
		registerReceiver(receiver, new IntentFilter(
				"homeshare.dev.name.ACTION_NEW_DEVNAME"));

		if (controller == null) {
			controller = new DmrActionDispatcher(new DmrActionFactory(),
					new ActionProcessEngine(this));
			controller.start();
		}

		if (jniCallBack == null) {
			if (GlobalFlags.enabled)
				Log.v(logTag, "new DmrCallBackFromJni");
			jniCallBack = new DmrCallBackFromJni(new DmrActionFactory(),
					new ActionProcessEngine(this));
			jniCallBack.init();
		}

		// The base onCreate runs last, after all of this service's state exists.
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if (GlobalFlags.enabled)
			Log.v(logTag, "dmr onDestroy");
		if (jniCallBack != null) {
			// Teardown runs in this order: native callbacks first, then the callback lists, then
			// StopDmr, which still needs a running controller. The controller is stopped only
			// after that.
			jniCallBack.deinit();
		}
		if (comCallbacks != null) {
			comCallbacks.kill();
		}
		if (extendCallbacks != null) {
			extendCallbacks.kill();
		}

		this.stopDmr();
		DlnaEventListen.releaseContext();
		unregisterReceiver(receiver);

		if (controller != null) {
			controller.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "onRebind");
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "dmr onStartCommand");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (GlobalFlags.enabled)
			Log.v(logTag, "onUnbind");
		if (bound == true) {
			bound = false;
		}
		return super.onUnbind(intent);
	}

	final void stopDmr() {
		// Only a started renderer is stopped. Clearing the flag lets the next startDmr send
		// StartDmr again.
		if (dmrStarted) {
			if (GlobalFlags.enabled)
				Log.v(logTag, "dmr server stop");
			Action stop = new Action();
			stop.putActionName("StopDmr");
			controller.dispatch(stop);
			dmrStarted = false;
		}
	}
}
