/*
 * Robolectric tests that open PhoneDvbPlayActivity for channel 1 through a ScreenRig that is
 * paired with the box, then check the stream address the player builds, wait until it plays, and
 * in landscape check the channel name and the programme overlay. UiUtils.setLoading must be set
 * before rig.watch, because it picks the TCP or UDP address that the first assertion of each test
 * expects. The last test points the current device at an address that never answers, then checks
 * the failure text, the query the player sent and a retry that fails again.
 */
package com.telvirex.multiscreen.ui.activity.dvbtv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.android.dlna.server.util.DeviceModelResolver;
import com.sky.skymediaplayer.SkyMediaPlayer;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.StartApp;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.publics.utils.UiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Watch a channel of the box on the phone; the box's stream request and its retry. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchChannelTest {
	private ScreenRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new ScreenRig();
		rig.pairedWithTheBox();
	}

	@After
	public void tearDown() {
		// Stops the rig's screens first, then puts the play-mode flag back to false so the next
		// test starts on UDP whatever this one set.
		rig.stopAll();
		UiUtils.setLoading(false);
	}

	@Test
	public void playsTheBoxStreamAndShowsTheChannelAndItsProgramme() throws Exception {
		UiUtils.setLoading(true); // the drawer's play-mode switch on TCP: the player reads the box's stream
		ActivityController<PhoneDvbPlayActivity> controller = rig.watch(1, "Harbour News", 0);
		PhoneDvbPlayActivity player = controller.get();
		assertEquals("http://127.0.0.1:8080/mediaService.play?procotol=moudp&&business=mediaplay&&mode=speed"
				+ "&&channid=1&&resolution=bd", player.filePath);
		// Both must hold together: isPlaying alone can be true while the loading layer still
		// covers the picture.
		ScreenRig.await("the stream playing", () -> player.isPlaying && player.loadingLayout.getVisibility() == View.GONE);
		StartApp.show(player);

		ScreenRig.turnToLandscape(controller);
		ScreenRig.tap(player);
		assertEquals(View.VISIBLE, player.findViewById(R.id.phone_dvb_player_landscape_control).getVisibility());
		assertEquals("Harbour News", player.landscapeChannelIdText.getText().toString());
		TextView programme = (TextView) player.findViewById(R.id.dlna_dvb_landscape_bottom_program_name_txtv);
		ScreenRig.await("the programme on now", () -> "Market Hour".equals(programme.getText().toString()));
		StartApp.show(player, "PhoneDvbPlayActivity-landscape");
	}

	@Test
	public void playsTheStreamThatTheBoxSendsOverUdpAfterItsCheck() throws Exception {
		UiUtils.setLoading(false); // the drawer's play-mode switch on UDP: the box sends the stream to the phone's port
		ConnectivityManager networks = (ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A second connected Wi-Fi network lets the assertion below tell that the process was
		// bound to this one and not left on the default network.
		Network wifi = ShadowNetwork.newInstance(7); // the phone's Wi-Fi, beside its default network
		shadowOf(networks).addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		ActivityController<PhoneDvbPlayActivity> controller = rig.watch(1, "Harbour News", 0);
		PhoneDvbPlayActivity player = controller.get();
		assertEquals("udp://@" + DeviceModelResolver.getLocalAddress() + ":8888", player.filePath);
		ScreenRig.await("the stream playing", () -> player.isPlaying && player.loadingLayout.getVisibility() == View.GONE);
		assertEquals(wifi, networks.getBoundNetworkForProcess()); // the box's check went over Wi-Fi
		// The player keeps its SkyMediaPlayer in a private field of the play surface, so it is
		// read by reflection.
		SkyMediaPlayer media = ReflectionHelpers.getField(player.playSurface, "mediaPlayer");
		int position = media.getCurrentPosition();
		// Requiring more than 500 ms of progress shows that media keeps arriving over UDP, not
		// only that playback started.
		ScreenRig.await("the position advancing", () -> media.getCurrentPosition() > position + 500);

		ScreenRig.turnToLandscape(controller);
		ScreenRig.tap(player);
		assertEquals("Harbour News", player.landscapeChannelIdText.getText().toString());
	}

	@Test
	public void aBoxThatDoesNotAnswerBringsTheRetry() throws Exception {
		DeviceSelection.setCurrentDevice("127.0.0.2"); // nothing answers there
		PhoneDvbPlayActivity player = rig.watch(1, "Harbour News", 0).get();
		ScreenRig.await("the retry", () -> player.retryButton.getVisibility() == View.VISIBLE);
		assertEquals(player.getString(R.string.remote_player_play_failed), player.loadingText.getText().toString());
		// UDP: the box is asked to send the stream to the phone's port, each parameter in its own pair.
		String[] url = player.lastUrl.split("\\?");
		assertEquals("http://127.0.0.2:8080/mediaService.play", url[0]);
		// List equality checks the order of the pairs as well as their content, and the UDP case
		// adds the url pair last.
		assertEquals(Arrays.asList("procotol=moudp", "business=mediaplay", "mode=speed", "channid=1", "resolution=bd",
				"url=udp://@" + DeviceModelResolver.getLocalAddress() + ":8888"), Arrays.asList(url[1].split("&&")));

		// Retry shows progress again and hides the button until the request to the silent address
		// fails once more.
		player.retryButton.performClick();
		assertEquals(View.VISIBLE, player.loadingProgress.getVisibility());
		assertEquals(View.INVISIBLE, player.retryButton.getVisibility());
		ScreenRig.await("the retry again", () -> player.retryButton.getVisibility() == View.VISIBLE);
	}
}
