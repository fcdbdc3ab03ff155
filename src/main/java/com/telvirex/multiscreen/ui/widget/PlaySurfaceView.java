/*
 * Plays a URL onto its own surface with one SkyMediaPlayer. The constructor builds the player,
 * registers PlaySurfaceCallback and attaches the five listeners. That callback fills the
 * package-visible surfaceHolder and video size as the surface comes and goes. prepare hands the
 * current surfaceHolder to the player, so it belongs after surfaceCreated. release clears the
 * player, and prepare or surfaceCreated then builds a new one.
 */
package com.telvirex.multiscreen.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.telvirex.multiscreen.business.action.StartPlayAction;
import com.sky.skymediaplayer.SkyMediaPlayer;

public class PlaySurfaceView extends SurfaceView {
	private final String tag = "PlaySurfaceView";
	
	/**
	 * Null after release or when construction failed.
	 */
	SkyMediaPlayer mediaPlayer = null;
	private String dataSource = null;
	int videoWidth = 0;
	int videoHeight = 0;
	private int playPosition = 0;
	Handler handler = null;
	private StartPlayAction preparedListener = null;
	public SurfaceHolder surfaceHolder = null;
	private boolean playing = false;
	Context context = null;
	
	int bufferLevel = 0;
	
	SkyMediaPlayer.OnPlayPositionListener playPositionListener = new PlayPositionListener(this);
	
	SkyMediaPlayer.OnPreparedListener preparedCallback = new PreparedListener(this);
	
	SkyMediaPlayer.OnBufferHighListener bufferHighListener = new BufferHighListener(this);
	
	SkyMediaPlayer.OnBufferLowListener bufferLowListener = new BufferLowListener(this);
	
	SkyMediaPlayer.OnErrorListener errorListener = new PlayErrorListener(this);
	
	SurfaceHolder.Callback surfaceCallback = new PlaySurfaceCallback(this);

	public PlaySurfaceView(Context context) {
		this(context, null);
	}

	public PlaySurfaceView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PlaySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// An exception here is only printed, which may leave mediaPlayer null.
		try {
			Log.v(tag, "init live view");
			mediaPlayer = new SkyMediaPlayer(this.context);
			
			getHolder().addCallback(surfaceCallback);
			attachListeners();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Package-visible so that PlaySurfaceCallback can attach these to a player it builds; does
	 * nothing without a player.
	 */
	final void attachListeners() {
		if (mediaPlayer != null) {
			mediaPlayer.setOnPlayPositionListener(playPositionListener);
			mediaPlayer.setOnPreparedListener(preparedCallback);
			mediaPlayer.setOnBufHighListener(bufferHighListener);
			mediaPlayer.setOnBufLowListener(bufferLowListener);
			mediaPlayer.setOnErrorListener(errorListener);
		}
	}
	
	public final void start() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
		}
	}
	
	public final void setBufferWaterLevel(int level) {
		if (mediaPlayer != null) {
			mediaPlayer.setWaterLevel(0, level, 3000);
		}
	}
	
	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	public final void setPreparedListener(StartPlayAction listener) {
		this.preparedListener = listener;
	}

	public final void prepare(String url) {
		try {
			Log.e(tag, "prepare mSurfaceHolder = " + surfaceHolder
					+ "mMediaPlayer = " + mediaPlayer);
			if (mediaPlayer == null) {
				mediaPlayer = new SkyMediaPlayer(context);
				
				attachListeners();
			}
			// surfaceHolder is null before surfaceCreated and after surfaceDestroyed.
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
			// Set once prepareAsync returns, whatever the player reports later.
			playing = true;
			mediaPlayer.setScreenOnWhilePlaying(true);
			// execute runs right after prepareAsync returns, on this thread, not from the prepared
			// callback.
			if (preparedListener != null) {
				preparedListener.execute();
			}
		} catch (Exception e) {
			// Only the exception class is logged; later steps are skipped, so playing may stay
			// false.
			Log.e(tag, "prepare : " + e.getClass());
		}
	}

	public final void stop() {
		// Does nothing unless a prepare got as far as setting playing.
		if (playing && mediaPlayer != null) {
			mediaPlayer.stop();
			playing = false;
		}
	}
	
	public final void release() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
