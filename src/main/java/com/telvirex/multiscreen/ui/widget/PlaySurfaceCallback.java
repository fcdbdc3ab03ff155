/*
 * Ties PlaySurfaceView to its surface's life. On creation it stores the holder, records the frame
 * size, builds a player if none exists and sends message 102 to the view's handler. On destruction
 * it detaches the player's listeners and drops the holder.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class PlaySurfaceCallback implements SurfaceHolder.Callback {
	final PlaySurfaceView surfaceView;

	PlaySurfaceCallback(PlaySurfaceView view) {
		this.surfaceView = view;
	}

	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.v("PlaySurfaceView", (new StringBuilder()).append("surfaceChanged :width = ").append(width).append(";height = ").append(height).append(";format = ").append(format).
		toString());
        // surfaceCreated already sets both values from the frame, so this only matters if that
        // frame was 0 by 0.
        if (surfaceView.videoHeight == 0 && surfaceView.videoWidth == 0) {
            surfaceView.videoHeight = height;
            surfaceView.videoWidth = width;
        }
	}

	public final void surfaceCreated(SurfaceHolder holder) {
		this.surfaceView.surfaceHolder = holder;
		// 4 is PixelFormat.RGB_565.
		this.surfaceView.surfaceHolder.setFormat(4);
		Log.v("PlaySurfaceView", (new StringBuilder()).append("surfaceCreated end : height:").append(holder.getSurfaceFrame().height()).append(" width:").append(holder.getSurfaceFrame().width()).
		toString());
        surfaceView.videoHeight = holder.getSurfaceFrame().height();
        surfaceView.videoWidth = holder.getSurfaceFrame().width();
        if (surfaceView.mediaPlayer == null) {
        	surfaceView.mediaPlayer = new SkyMediaPlayer(surfaceView.context);
        	surfaceView.attachListeners();
        }
        Message msg = new Message();
        msg.what = 102;
        // handler must be set through setHandler before the surface is created, or this throws
        // NullPointerException.
        surfaceView.handler.sendMessage(msg);
	}

	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (surfaceView.mediaPlayer != null) {
			// The play-position listener stays attached; these four come back only through
			// attachListeners.
			surfaceView.mediaPlayer.setOnPreparedListener(null);
			surfaceView.mediaPlayer.setOnBufHighListener(null);
			surfaceView.mediaPlayer.setOnBufLowListener(null);
			surfaceView.mediaPlayer.setOnErrorListener(null);
		}
		surfaceView.surfaceHolder = null;
	}
}
