/*
 * Fakes Wi-Fi state with Robolectric shadows and broadcasts CONNECTIVITY_ACTION, then checks what
 * the app's receivers did. When the app is in front, an access point whose BSSID differs from the
 * saved one opens WifiChangeActivity and is saved. When the app is in the background, the receiver
 * instead sets WifiReceiver.needsReconnect. A separate broadcast starts WifiDirectStateService,
 * whose binder the test inspects.
 */
package com.telvirex.multiscreen.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.remote.WifiDirectStateManager;
import com.telvirex.multiscreen.services.WifiDirectStateService;
import com.telvirex.multiscreen.ui.activity.wifichange.WifiChangeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

/** A new access point brings up the Wi-Fi change screen; the outside app's message starts Wi-Fi Direct. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangeTest {
	/**
	 * Every helper and test uses the same application, so the shadows set on its system services
	 * apply to the receivers it delivers to.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Sets the Wi-Fi connection state and BSSID, sends the connectivity broadcast, and idles the
	 * main looper so the receiver has run before the caller asserts.
	 */
	private void wifi(boolean connected, String bssid) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setBSSID(bssid);
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(app.getMainLooper()).idle();
	}

	@Test
	public void newAccessPointOpensTheWifiChangeScreen() {
		// The app is on top: its task and its foreground process, as the host reports them.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// The app counts as in front only with both a task topped by its main activity and a
		// foreground process.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity");
		shadowOf(am).setTasks(Collections.singletonList(task));
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, new String[] { app.getPackageName() });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		// processState is set by reflection because it is not a public field.
		ReflectionHelpers.setField(process, "processState", 2);
		shadowOf(am).setProcesses(Collections.singletonList(process));
		DlnaPrefs.saveOldWifiMac(app, "02:00:00:00:00:1");

		// The saved value is the BSSID without its last character, so "…00:1a" matches the saved
		// "…00:1" and no screen opens.
		wifi(true, "02:00:00:00:00:1a");
		assertNull(shadowOf(app).getNextStartedActivity());
		wifi(false, null);
		wifi(true, "02:00:00:00:07:2b");
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(WifiChangeActivity.class.getName(), started.getComponent().getClassName());
		// "02:00:00:00:07:2b" has a different prefix, so the screen opens and "02:00:00:00:07:2"
		// is saved in its place.
		assertEquals("02:00:00:00:07:2", DlnaPrefs.getOldWifiMac(app));

		// An access point that hides its BSSID changes nothing.
		wifi(false, null);
		wifi(true, null);
		// With a null BSSID there is no comparison result, so nothing starts.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void newAccessPointWhileInBackgroundAsksForReconnect() {
		// The app runs in the background: its process, but no task of its own.
		ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
		// With no task and only a background process, the app counts as not in front.
		shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), 1, new String[] { app.getPackageName() });
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
		shadowOf(am).setProcesses(Collections.singletonList(process));
		DlnaPrefs.saveOldWifiMac(app, "02:00:00:00:00:1");
		// needsReconnect is a static field, so it is reset first so that only this test's change
		// can set it.
		WifiReceiver.needsReconnect = false;

		wifi(false, null);
		wifi(true, "02:00:00:00:07:2b");
		// In the background no activity is started; only the flag records the change.
		assertNull(shadowOf(app).getNextStartedActivity());
		assertTrue(WifiReceiver.needsReconnect);
	}

	@Test
	public void outsideMessageStartsWifiDirectWhoseBinderReportsState() throws Exception {
		app.sendBroadcast(new Intent("services.MulscreenComMsgRcv.STARTSERVICE"));
		shadowOf(app.getMainLooper()).idle();
		// The receiver started the service; the test takes its intent from the shadow's list of
		// started services.
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(WifiDirectStateService.class.getName(), service.getComponent().getClassName());

		WifiDirectStateService wifiDirect = Robolectric.buildService(WifiDirectStateService.class, service).create().get();
		WifiDirectStateManager binder = (WifiDirectStateManager) wifiDirect.onBind(service);
		// Right after create, the binder reports state 1 and no status message.
		assertEquals(1, binder.getState());
		assertNull(binder.getStatusMessage());
	}
}
