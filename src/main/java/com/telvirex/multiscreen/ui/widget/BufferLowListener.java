/*
 * Forwards the player's buffer-low callback to the surface view's handler as message code 104, so
 * it is processed on that handler's thread.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class BufferLowListener implements SkyMediaPlayer.OnBufferLowListener {
	final PlaySurfaceView surfaceView;

	BufferLowListener(PlaySurfaceView playSurfaceView) {
		surfaceView = playSurfaceView;
	}

	@Override
	public final void onBufferLow(SkyMediaPlayer skyMediaPlayer) {
		Message retMessage = new Message();
		retMessage.what = 104;
		surfaceView.handler.sendMessage(retMessage);
	}
}
