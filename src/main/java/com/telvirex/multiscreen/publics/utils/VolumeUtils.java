package com.telvirex.multiscreen.publics.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * Media volume of the phone (STREAM_MUSIC, the stream the local players use). setVolume uses the
 * AudioManager that a getter fetched, as the players read the volume before they change it.
 */
public final class VolumeUtils {
	private static AudioManager audioManager;

	private VolumeUtils() {
	}

	private static AudioManager audio(Context context) {
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		return audioManager;
	}

	public static int getMaxVolume(Context context) {
		return audio(context).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public static int getCurrentVolume(Context context) {
		return audio(context).getStreamVolume(AudioManager.STREAM_MUSIC);
	}

	public static void setVolume(int volume) {
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}
}
