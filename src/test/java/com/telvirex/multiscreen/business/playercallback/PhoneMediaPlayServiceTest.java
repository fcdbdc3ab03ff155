/*
 * Plays a file through PhoneMediaPlayService's PlayerBinder on Robolectric's shadow MediaPlayer
 * and records each callback in order in a list. The main looper is idled after prepare and after
 * seek because those callbacks arrive through it. The test checks state 5 after pause and state 6
 * after stop. An empty path is reported as an error.
 */
package com.telvirex.multiscreen.business.playercallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telvirex.multiscreen.publics.utils.DlnaItemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A media file played on the phone: prepare, start, pause, seek and stop, told to the callback. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMediaPlayServiceTest {

	@Test
	public void playsPausesSeeksAndStops() {
		String path = "/sdcard/Music/evening-tune.wav";
		// The shadow player only prepares sources that have registered media info: a duration of
		// 180000 ms and no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(180000, 0));
		PhoneMediaPlayService service = Robolectric.buildService(PhoneMediaPlayService.class).create().get();
		PlayerBinder binder = (PlayerBinder) service.onBind(null);
		final List<String> events = new ArrayList<String>();
		binder.setCallback(new PlaybackCallback() {
			public void onPlaybackReady(int position, int duration) { events.add("ready " + position + " " + duration); }
			public void onSeekCompleted(int position) { events.add("seek " + position); }
			public void onPlaybackCompleted() { events.add("completed"); }
			public void onPlaybackError() { events.add("error"); }
		});
		DlnaItemInfo item = new DlnaItemInfo();
		item.res = path;

		binder.prepare(item, 0);
		shadowOf(Looper.getMainLooper()).idle();
		// Preparing from position 0 reports position 0 and the full 180000 ms duration, and
		// playback is already running without a call to start.
		assertEquals("ready 0 180000", events.get(0));
		assertTrue(binder.isPlaying());

		binder.pause();
		assertFalse(binder.isPlaying());
		assertEquals(5, binder.getState());
		// seekTo returns true at once. The seek callback arrives only after the looper is idled,
		// and the position then reads 60000.
		assertTrue(binder.seekTo(60000));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("seek 60000", events.get(1));
		assertEquals(60000, binder.getPosition());
		binder.start();
		assertTrue(binder.isPlaying());
		binder.stop();
		assertEquals(6, binder.getState());

		item.res = "";
		binder.prepare(item, 0);
		// The error is recorded without idling the looper, as the third event.
		assertEquals("error", events.get(2));
	}
}
