/*
 * When the player is prepared, resets the stored position to 0 and posts message code 101 to the
 * surface view's handler.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class PreparedListener implements SkyMediaPlayer.OnPreparedListener {
	final PlaySurfaceView surfaceView;

	PreparedListener(PlaySurfaceView playSurfaceView) {
		surfaceView = playSurfaceView;
	}

	@Override
	public final void onPrepared(SkyMediaPlayer skyMediaPlayer) {
		// With 0 stored, the first positive position reported afterwards counts as moved in
		// PlayPositionListener.
		surfaceView.bufferLevel = 0;
		Message retMessage = new Message();
		retMessage.what = 101;
		surfaceView.handler.sendMessage(retMessage);
	}
}
