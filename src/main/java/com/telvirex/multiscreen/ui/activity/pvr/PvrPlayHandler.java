/*
 * Handles UI messages for the video activity: playback start, seekbar and duration refresh, hiding
 * and showing the status, volume and control layouts, stopping phone playback and play/pause state
 * refresh. Senders in this document include the progress timer, service connection, surface
 * callback and volume listeners.
 */
package com.telvirex.multiscreen.ui.activity.pvr;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 播放界面消息处理器
 */
final class PvrPlayHandler extends Handler {
	
	/** 主Activity **/
	WeakReference activityRef = null;
	
	public PvrPlayHandler(PhonePvrPlayActivity activity) {
		activityRef = new WeakReference(activity);
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {
			// Codes 10 and 11 both start playback from the static currentIndex and
			// currentPosition. Code 10 comes from surfaceCreated and code 11 from the service
			// connecting.
			case 10 : {
				((PhonePvrPlayActivity)activityRef.get()).startPlaybackAt(PhonePvrPlayActivity.currentIndex,PhonePvrPlayActivity.currentPosition);
				break;
			}
			case 11 : {
				((PhonePvrPlayActivity)activityRef.get()).startPlaybackAt(PhonePvrPlayActivity.currentIndex,PhonePvrPlayActivity.currentPosition);
				break;
			}
			// Posted after each progress-timer tick.
			case 12 : {
				((PhonePvrPlayActivity)activityRef.get()).updateVideoSeekbar();
				break;
			}
			case 13 : {
				((PhonePvrPlayActivity)activityRef.get()).showDuration();
				break;
			}
			case 14 : {
				((PhonePvrPlayActivity)activityRef.get()).hideStatusLayout();
				break;
			}
			case 15 : {
				((PhonePvrPlayActivity)activityRef.get()).showVoiceLayout();
				break;
			}
			case 16 : {
				((PhonePvrPlayActivity)activityRef.get()).hideControlsIfShown();
				break;
			}
			case 17 : {
				// Code 17 is queued one second late by the volume listeners, so the activity may
				// be gone by then; a null reference is skipped.
				PhonePvrPlayActivity activity = (PhonePvrPlayActivity)activityRef.get();
				if (activity != null) {
					activity.hideVoiceLayout();
				}
				break;
			}
			// Posted from surfaceDestroyed.
			case 18 : {
				((PhonePvrPlayActivity)activityRef.get()).stopPhonePlayback();
				break;
			}
			case 19 : {
				((PhonePvrPlayActivity)activityRef.get()).playNextVideo();
				break;
			}
			// Codes 16 and 20 do the same thing.
			case 20 : {
				((PhonePvrPlayActivity)activityRef.get()).hideControlsIfShown();
				break;
			}
			case 24 : {
				((PhonePvrPlayActivity)activityRef.get()).refreshPlayingState();
				break;
			}
			case 25 : {
				((PhonePvrPlayActivity)activityRef.get()).refreshPausedState();
				break;
			}
			// Unlisted codes, such as 21 to 23, are ignored.
			default : {
				
			}
		}
	}
}
