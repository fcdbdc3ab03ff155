/*
 * Forwards the player's buffer-high callback to the surface view's handler as message code 105, so
 * it is processed on that handler's thread.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class BufferHighListener implements SkyMediaPlayer.OnBufferHighListener {
	final PlaySurfaceView surfaceView;

	BufferHighListener(PlaySurfaceView playSurfaceView) {
		surfaceView = playSurfaceView;
	}

	@Override
	public final void onBufferHigh(SkyMediaPlayer skyMediaPlayer) {
		Message retMessage = new Message();
		retMessage.what = 105;
		surfaceView.handler.sendMessage(retMessage);
	}
}
