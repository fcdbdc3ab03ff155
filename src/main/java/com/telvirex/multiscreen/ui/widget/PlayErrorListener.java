/*
 * Logs the player's two error codes and forwards the error to the surface view's handler as
 * message code 107. The codes themselves are not passed on.
 */
package com.telvirex.multiscreen.ui.widget;

import android.os.Message;
import android.util.Log;

import com.sky.skymediaplayer.SkyMediaPlayer;

final class PlayErrorListener implements SkyMediaPlayer.OnErrorListener {
	final PlaySurfaceView surfaceView;

	PlayErrorListener(PlaySurfaceView playSurfaceView) {
		surfaceView = playSurfaceView;
	}

	@Override
	public final void onError(SkyMediaPlayer skyMediaPlayer, int i, int j) {
		Log.e("PlaySurfaceView", "OnErrorListener : what = " + i + "arg2 = "
				+ j);
		Message retMessage = new Message();
		retMessage.what = 107;
		surfaceView.handler.sendMessage(retMessage);
	}
}
