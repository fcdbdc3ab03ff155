/*
 * Links the music activity to the playback service. On connect, it stores the binder as
 * phonePlayer, registers the activity as its callback and starts playback at musicIndex. On
 * disconnect, it clears phonePlayer.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.telvirex.multiscreen.business.playercallback.PlayerBinder;

/**
 * 与播放服务连接器
 */
final class MusicServiceConnection implements ServiceConnection {
	
	/** 主Activity **/
	final PhoneMusicPlayActivity musicPlayActivity;
	
	MusicServiceConnection(PhoneMusicPlayActivity musicPlayActivity) {
		this.musicPlayActivity = musicPlayActivity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder binder) {
		Log.v(musicPlayActivity.logTag, "onServiceConnected");
		// Casts the binder to PlayerBinder; a null binder skips both setCallback and autoPlay.
		musicPlayActivity.phonePlayer = (PlayerBinder)binder;
		if(musicPlayActivity.phonePlayer != null) {
			//将连接上的设置为callback
			musicPlayActivity.phonePlayer.setCallback(musicPlayActivity);
			// autoPlay runs only after setCallback, so player events from the start of playback
			// reach the activity.
			musicPlayActivity.autoPlay(musicPlayActivity.musicIndex);
		}
	}
	
	@Override
	public void onServiceDisconnected(ComponentName className) {
		// phonePlayer stays null until the service connects again.
		musicPlayActivity.phonePlayer = null;
	}
}
