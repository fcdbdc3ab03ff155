package com.telvirex.multiscreen.ui.activity.dvbtv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dlna.server.box.SetTopBox;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.Arrays;

/** Full screen with the channel list, volume panel, orientation toggle and play on TV. */
@RunWith(RobolectricTestRunner.class)
public class FullScreenTest {
	private ScreenRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new ScreenRig();
		rig.pairedWithTheBox();
		UiUtils.setLoading(true);
	}

	@After
	public void tearDown() {
		rig.stopAll();
		UiUtils.setLoading(false);
	}

	/** A finger drawn upwards along the right edge of the landscape picture. */
	private static void scrollUpAtTheRightEdge(PhoneDvbPlayActivity player) {
		long now = SystemClock.uptimeMillis();
		float x = player.screenHeight - 10;
		player.tsPanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
		player.tsPanel.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, x, 200, 0));
		player.tsPanel.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, 200, 0));
	}

	@Test
	public void fullScreenWithTheChannelListVolumeOrientationAndPlayOnTv() throws Exception {
		ActivityController<PhoneDvbPlayActivity> controller = rig.watch(1, "Harbour News", 0);
		PhoneDvbPlayActivity player = controller.get();
		// The window's surface comes up under the player, as the system creates it.
		SurfaceHolder surface = new ShadowSurfaceView.FakeSurfaceHolder() {
			@Override
			public Rect getSurfaceFrame() {
				return new Rect(0, 0, player.playSurface.getWidth(), player.playSurface.getHeight());
			}
		};
		for (SurfaceHolder.Callback callback : shadowOf(player.playSurface).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(surface);
		}
		ScreenRig.await("the stream playing", () -> player.isPlaying);
		player.orientationListener.onOrientationChanged(0); // held upright
		player.findViewById(R.id.phone_dvb_portrait_orientation_change_fl).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertEquals(View.GONE, player.findViewById(R.id.phone_dvb_player_portrait_title).getVisibility());
		assertTrue((player.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

		// A tap shows the channel list on the screen's left, with the programme on now of each
		// channel; the volume panel waits for a gesture.
		ScreenRig.tap(player);
		ListView channels = (ListView) player.findViewById(R.id.phone_dvb_player_landscape_program_list);
		assertEquals(View.VISIBLE, player.findViewById(R.id.phone_dvb_player_landscape_program_list_rlyt).getVisibility());
		int[] at = new int[2];
		channels.getLocationOnScreen(at);
		assertTrue(at[0] + " wide " + channels.getWidth(), at[0] >= 0 && at[0] + channels.getWidth() <= player.tsPanel.getWidth());
		assertEquals(View.GONE, player.voicePanel.getVisibility());
		assertEquals(3, channels.getCount());
		ScreenRig.await("the programmes on now", () -> {
			View field = channels.findViewWithTag("program1");
			return field != null && "Training Ground".equals(((TextView) field).getText().toString());
		});

		// Switch channel from the list.
		channels.performItemClick(channels.getChildAt(1), 1, 1);
		assertEquals("Field Sports", player.channelName);
		assertTrue(player.filePath, player.filePath.contains("&&channid=2&&"));
		ScreenRig.await("channel 2 playing", () -> player.isPlaying && player.playId == 2);
		ScreenRig.await("channel 2's guide", () -> ProgrammeGuideTest.rows(player, 0).equals(Arrays.asList(
				"08:00 Training Ground (on now)", "12:00 Cup Preview", "14:00 Cup Live")));

		// The volume panel follows a finger at the right edge, and goes a second later.
		scrollUpAtTheRightEdge(player);
		assertEquals(View.VISIBLE, player.voicePanel.getVisibility());
		assertEquals(String.valueOf(player.voiceLevel), player.voiceLevelText.getText().toString());
		// A finger drawn up the volume bar, from its foot to its top, turns the volume full up.
		ScreenRig.idle();
		View bar = player.voiceSeekBar;
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2, bar.getHeight() - 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, bar.getWidth() / 2, 1, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, bar.getWidth() / 2, 1, 0));
		assertEquals(100, player.voiceSeekBar.getProgress());
		assertEquals(player.maxVolume, player.voiceLevel);
		ScreenRig.idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, player.voicePanel.getVisibility());

		// Play on TV: the box's renderer tunes to the channel.
		player.findViewById(R.id.phone_dvb_player_landscape_play_where_fl).performClick();
		assertFalse(player.isListAutoRefresh);
		ScreenRig.await("the TV on channel 2", () -> SetTopBox.get().rendererState().contains("channel 2"));

		// The orientation toggle brings the portrait screen back.
		player.findViewById(R.id.phone_dvb_player_landscape_orientation_change_fl).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, player.findViewById(R.id.phone_dvb_player_portrait_title).getVisibility());
	}
}
