/*
 * On each position callback, compares the player's current position with the one stored in
 * surfaceView.bufferLevel and tells the handler whether playback moved.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class PlayPositionListener implements SkyMediaPlayer.OnPlayPositionListener {
	final PlaySurfaceView surfaceView;

	PlayPositionListener(PlaySurfaceView playSurfaceView) {
		surfaceView = playSurfaceView;
	}

	@Override
	public final void onPlayPosition(SkyMediaPlayer skyMediaPlayer, int i) {
		int currentPosition = skyMediaPlayer.getCurrentPosition();
		// Zero or negative positions send nothing but are still stored below. For example, 5000
		// after 4000 sends 12, and 5000 after 5000 sends 11.
		if (currentPosition > 0) {
			if (currentPosition != surfaceView.bufferLevel) {
				Message message = new Message();
				message.what = 12;
				surfaceView.handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 11;
				surfaceView.handler.sendMessage(message);
			}
		}
		surfaceView.bufferLevel = currentPosition;
	}
}
