/*
 * Simulates the phone moving to another Wi-Fi access point and checks the screen that follows. The
 * connectivity broadcast must start WifiChangeActivity, which restarts the phone's DLNA control
 * point while the DLNA engine loopers are held paused. The box server and renderer must be found
 * again while a server is added and removed on the main thread during the screen's pass over 200
 * known servers. Afterwards the loading overlay hides, a new pair code reaches the box and Back is
 * consumed. Confirming the exit dialog from OK finishes this screen and the other open one. A
 * ScreenRig made before each test holds the app and is stopped after it.
 */
package com.telvirex.multiscreen.ui.activity.wifichange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.jnicallback.ActionProcessEngine;
import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.services.dmc.department.DmcForSearchCallbackStub;
import com.android.dlna.server.services.dmc.department.DmcForSearchService;
import com.android.dlna.server.services.dmc.department.SearchServiceStub;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.udp.UdpSocketManager;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.services.AppRig;
import com.telvirex.multiscreen.ui.activity.dvbtv.ScreenRig;
import com.telvirex.multiscreen.ui.activity.guidhelp.GuidHelpActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/** The Wi-Fi change screen after the phone joins another access point. */
@RunWith(RobolectricTestRunner.class)
public class WifiChangeTest {
	/**
	 * Made fresh in setUp and stopped in tearDown, so each test gets its own app state.
	 */
	private ScreenRig rig;

	@Before
	public void setUp() throws Exception {
		rig = new ScreenRig();
	}

	@After
	public void tearDown() {
		rig.stopAll();
	}

	/** The phone joins the access point with this BSSID, as the connectivity broadcast tells. */
	private void joinAccessPoint(String bssid) {
		// The network info and the BSSID are set before the broadcast, so receivers that read them
		// on delivery see the new access point.
		ConnectivityManager cm = (ConnectivityManager) rig.app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf((WifiManager) rig.app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		rig.app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling delivers the broadcast and runs what its receivers queue.
		ScreenRig.idle();
	}

	@Test
	public void restartsTheDlnaServicesFindsTheBoxAndOkClosesTheApp() throws Exception {
		// The app runs (its remote-control socket made, its control point started), one of its
		// screens on top, and its screens listen to the search for devices.
		UdpSocketManager.getInstance();
		DmcClient.getInstance().startDmc();
		rig.onTop(GuidHelpActivity.class);
		// A second screen is built here only to check at the end that the exit closes it too.
		GuidHelpActivity other = Robolectric.buildActivity(GuidHelpActivity.class).setup().get();
		// A copy-on-write list lets callbacks add entries while the await lambdas read it.
		final List<String> found = new CopyOnWriteArrayList<String>();
		// The service's binder is taken by calling onBind directly and turned into the interface,
		// so the callback is registered without a real bind.
		SearchServiceStub.asInterface(rig.service(DmcForSearchService.class).onBind(null))
				.addCallback(new DmcForSearchCallbackStub() {
					@Override
					public void onDeviceAdded(MediaDeviceInfo renderer) {
						// Renderers arrive through onDeviceAdded and servers through
						// onDeviceUpdated, and each entry is tagged by that.
						found.add("renderer " + renderer.getFriendlyName());
					}

					@Override
					public void onDeviceUpdated(MediaDeviceInfo server) {
						found.add("server " + server.getFriendlyName());
					}

					@Override
					public void onSearchError(String uuid) {
					}

					@Override
					public void onSearchStop(String uuid) {
					}
				});
		// An older BSSID is stored, so the access point joined later differs from it.
		DlnaPrefs.saveOldWifiMac(rig.app, "02:00:00:00:00:1");
		ScreenRig.idle();
		// Finds from before the change are dropped, so only those after it count.
		found.clear();
		// Servers known on the network, and one that comes and goes on the main thread while the
		// screen's reset goes over them on a thread of its own.
		for (int i = 0; i < 200; i++) {
			// Two hundred servers make the reset's pass over the list long enough to overlap the
			// main-thread changes.
			DmsDmrManager.addDms(AppRig.device("server-" + i, "Server " + i, "MediaServer"));
		}
		MediaDeviceInfo flaky = AppRig.device("server-x", "Server x", "MediaServer");
		// Runs inside each await condition, so the server list changes on the test thread while
		// the screen's thread goes over it.
		Callable<Boolean> comesAndGoes = () -> {
			DmsDmrManager.addDms(flaky);
			DmsDmrManager.removeDms(flaky);
			return true;
		};

		joinAccessPoint("02:00:00:00:07:2b");
		// The broadcast starts the change screen; the test builds it from that same intent.
		Intent started = shadowOf(rig.app).getNextStartedActivity();
		assertEquals(WifiChangeActivity.class.getName(), started.getComponent().getClassName());
		// The screen stops and starts the phone's control point while the DLNA engines are still busy.
		List<Looper> engines = ShadowLooper.getAllLoopers().stream()
				.filter(looper -> looper.getThread() instanceof ActionProcessEngine).collect(Collectors.toList());
		// Holding the engine loopers keeps their queued tasks from running while the screen is
		// created, and unpausing lets them run afterwards.
		engines.forEach(looper -> shadowOf(looper).pause());
		WifiChangeActivity screen = Robolectric.buildActivity(WifiChangeActivity.class, started).setup().get();
		engines.forEach(looper -> shadowOf(looper).unPause());
		ScreenRig.await("the box found again", () -> comesAndGoes.call() && found.contains("server " + ScreenRig.BOX_SERVER)
				&& found.contains("renderer " + ScreenRig.BOX_RENDERER));
		ScreenRig.await("the DLNA side back", () -> comesAndGoes.call()
				&& screen.findViewById(R.id.wifi_change_loading_rl).getVisibility() == View.GONE);
		// The box records the pairing as NEWPAIR, then the name, then the code.
		DmcClient.getInstance().pairDevice(ScreenRig.BOX_RENDERER, "digital dmc", 4711, true);
		ScreenRig.await("the box told the new pair code", () -> SetTopBox.get().pairings().contains("NEWPAIR digital dmc 4711"));

		// Back returns true, so the screen consumes it instead of closing.
		assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		screen.findViewById(R.id.wifi_change_ok_btn).performClick();
		// OK opens a confirmation dialog whose message is the exit text; its positive button
		// closes the app's screens.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(screen.getString(R.string.dlna_exit_dialog_msg_text), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ScreenRig.idle();
		assertTrue(screen.isFinishing());
		assertTrue(other.isFinishing());
	}
}
