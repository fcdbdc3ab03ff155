/*
 * Runs on the looper thread that created it and turns numeric codes into calls on the music
 * activity: seekbar and duration refresh, duration reset, next track, seek to start, TV play and
 * pause state, and switching back to the phone. The activity is held through a weak reference, so
 * queued or delayed messages do not keep it alive. Once the activity is collected, every message
 * is dropped.
 */
package com.telvirex.multiscreen.ui.activity.music;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 播放界面消息处理器
 */
final class MusicPlayHandler extends Handler {
	
	/** 主Activity **/
	private WeakReference activityRef = null;
	
	public MusicPlayHandler(PhoneMusicPlayActivity musicPlayActivity) {
		activityRef = new WeakReference(musicPlayActivity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activityRef.get() == null) {
			return;
		}
		// In this document, code 1 comes from the progress timer, code 2 from the wait task, and
		// codes 3, 9 and 10 from the title listener.
		switch (msg.what) {
			case 1 : {
				((PhoneMusicPlayActivity)activityRef.get()).updateMusicSeekbar();
				break;
			}
			case 2 : {
				((PhoneMusicPlayActivity)activityRef.get()).updateDurationText();
				break;
			}
			case 3 : {
				((PhoneMusicPlayActivity)activityRef.get()).resetDuration();
				break;
			}
			case 5 : {
				((PhoneMusicPlayActivity)activityRef.get()).playNextMusic();
				break;
			}
			case 6 : {
				((PhoneMusicPlayActivity)activityRef.get()).seekToStartPosition();
				break;
			}
			case 7 : {
				((PhoneMusicPlayActivity)activityRef.get()).onTvPlaying();
				break;
			}
			case 8 : {
				((PhoneMusicPlayActivity)activityRef.get()).onTvPaused();
				break;
			}
			case 9 : {
				((PhoneMusicPlayActivity)activityRef.get()).restoreRendererConnection();
				break;
			}
			case 10 : {
				((PhoneMusicPlayActivity)activityRef.get()).resumeMusicOnPhone();
				break;
			}
			case 11 : {
				((PhoneMusicPlayActivity)activityRef.get()).playCurrentOnPhone();
				break;
			}
			case 12 : {
				((PhoneMusicPlayActivity)activityRef.get()).startPolling();
				break;
			}
			// Codes with no case, such as 4, are ignored.
			default : {
				
			}
		}
	}
}
