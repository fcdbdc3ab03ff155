/*
 * On connect, stores the service binder as the activity's player, registers the activity as its
 * callback and posts message 11 to start playback. On disconnect, it clears player.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.telvirex.multiscreen.business.playercallback.PlayerBinder;

/**
 * 与播放服务连接，并将本Activity作为回调
 */
final class PvrServiceConnection  implements ServiceConnection {
	
	/** 主Activity **/
	final PhonePvrPlayActivity pvrPlayActivity;
	
	PvrServiceConnection(PhonePvrPlayActivity pvrPlayActivity) {
		this.pvrPlayActivity = pvrPlayActivity;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Log.v(pvrPlayActivity.TAG, "onServiceConnected");
		pvrPlayActivity.player = (PlayerBinder)service;
		if(pvrPlayActivity.player != null) {
			pvrPlayActivity.player.setCallback(pvrPlayActivity);
		}
		// Message 11 is sent even when the binder is null, so the start path runs either way.
		Message msg =new Message();
		msg.what = 11;
		// Posting defers startPlaybackAt to the handler's looper until after this callback
		// returns.
		pvrPlayActivity.uiHandler.sendMessage(msg);
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		pvrPlayActivity.player = null;
	}
}
