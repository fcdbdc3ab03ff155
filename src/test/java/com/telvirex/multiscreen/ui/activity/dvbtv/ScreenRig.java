package com.telvirex.multiscreen.ui.activity.dvbtv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.dmc.DmcClient;
import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.remote.ILoadDataService;
import com.telvirex.multiscreen.services.AppRig;
import com.telvirex.multiscreen.services.LoadDataService;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * Test rig for the app's screens on the set-top box stand-in: the box switched on, the manifest's
 * services created as binding creates them (each bind by class reaches its own binder), this app's
 * screen reported on top, the phone paired with the box, the live-TV player opened as the live-TV
 * tab opens it, and waits that run the main looper while the box answers.
 */
public final class ScreenRig {
	public static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";
	public static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

	public final Application app = RuntimeEnvironment.getApplication();
	private final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();
	private final List<ServiceController<?>> started = new ArrayList<ServiceController<?>>();
	private final TimeZone zone = TimeZone.getDefault();

	public ScreenRig() throws Exception {
		// The guide's days run from midnight and its last programmes end at midnight, which a
		// day's guide leaves out: the clock is put at a zone where it is mid-morning now.
		long hour = System.currentTimeMillis() / 3600000 % 24;
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", (46 - hour) % 24 - 12)));
		SetTopBox.reset();
		newProcess();
		ServiceInfo[] infos = app.getPackageManager().getPackageInfo(app.getPackageName(),
				PackageManager.GET_SERVICES).services;
		for (ServiceInfo info : infos) {
			if (info.name.endsWith("NotificationService")) {
				continue; // started, not bound; the screens only stop it
			}
			Class<? extends Service> cls = Class.forName(info.name).asSubclass(Service.class);
			ServiceController<? extends Service> controller = Robolectric.buildService(cls).create();
			started.add(controller);
			services.put(cls, controller.get());
			Intent bind = new Intent(app, cls);
			shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, cls),
					controller.get().onBind(bind));
		}
		idle();
	}

	@SuppressWarnings("unchecked")
	public <T extends Service> T service(Class<T> cls) {
		return (T) services.get(cls);
	}

	/** What the system reports as the top task and the foreground process: this app's screen. */
	public void onTop(Class<? extends Activity> screen) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, screen);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
				app.getPackageName(), android.os.Process.myPid(), new String[] {app.getPackageName()});
		process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		ReflectionHelpers.setField(process, "processState", 2); // the top process
		ActivityManager manager = (ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE);
		shadowOf(manager).setTasks(Collections.singletonList(task));
		shadowOf(manager).setProcesses(Collections.singletonList(process));
	}

	/**
	 * The phone as the main screen leaves it when paired with the box: the box selected and
	 * connected, its media server known, its channels stored, and the live-TV tab's guide service
	 * told the box and its channels.
	 */
	public void pairedWithTheBox() throws Exception {
		DeviceSelection.setCurrentDevice("127.0.0.1");
		DeviceSelection.setCurrentUser(BOX_RENDERER);
		PhoneMainActivity.visible = true;
		DmcClient.getInstance().startDmc();
		await("the box's renderer", () -> !"".equals(DmcClient.getInstance().getPlayState()));
		// the box's renderer is the one the phone controls
		DmcClient.getInstance().setMediaState(BOX_RENDERER);
		await("the renderer selected", () -> BOX_RENDERER.equals(
				ReflectionHelpers.getField(SetTopBox.get(), "currentRenderer")));
		DmsDmrManager.addDms(AppRig.device(BOX_SERVER, "Living Room Box", "MediaServer"));
		DlnaDbManager.insertDvbEntry(app, new DeviceEventInfo("Living Room Box", BOX_SERVER, "127.0.0.1", "Connected",
				null, null, true));
		final List<Intent> done = new ArrayList<Intent>();
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				done.add(intent);
			}
		}, new IntentFilter("add.dms.tv.finish"));
		DmsResourceFetcher.getInstance(app).searchResourceOnDevice(BOX_RENDERER);
		await("the box's channels", () -> !done.isEmpty());
		ILoadDataService guide = (ILoadDataService) service(LoadDataService.class).onBind(null);
		guide.setPath(BOX_SERVER);
		for (int channel = 1; channel <= 3; channel++) {
			guide.setState(channel);
		}
	}

	/** Opens the live-TV player on a channel with the intent that the live-TV tab's list builds. */
	public ActivityController<PhoneDvbPlayActivity> watch(int channelId, String name, int position) {
		onTop(PhoneDvbPlayActivity.class);
		Intent intent = new Intent(app, PhoneDvbPlayActivity.class);
		intent.putExtra("phone.dvb.uuid.extra", BOX_SERVER);
		intent.putExtra("phone.dvb.id.extra", channelId);
		intent.putExtra("phone.dvb.channelname.extra", name);
		intent.putExtra("phone.dvb.channelindex.extra", position);
		return Robolectric.buildActivity(PhoneDvbPlayActivity.class, intent).setup();
	}

	/** A tap on the picture, as the player's touch panel takes it. */
	public static void tap(PhoneDvbPlayActivity player) {
		long now = SystemClock.uptimeMillis();
		player.tsPanel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		player.tsPanel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		ScreenRig.idle();
	}

	/** The phone turned to landscape: the sensor's angle, then the system's new configuration. */
	public static void turnToLandscape(ActivityController<PhoneDvbPlayActivity> controller) {
		controller.get().orientationListener.onOrientationChanged(270);
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		ScreenRig.idle();
	}

	public void stopAll() {
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).destroy();
		}
		idle();
		TimeZone.setDefault(zone);
		newProcess();
	}

	/** What the app process kept in its statics goes with it; the next test starts a new one. */
	private static void newProcess() {
		DlnaDbManager.channelIdCounter = 0;
		DmsDmrManager.dmsDevices.clear();
		DmsDmrManager.dmrDevices.clear();
		DeviceSelection.setCurrentDevice(null);
		DeviceSelection.setCurrentUser(null);
		PhoneMainActivity.visible = false;
		ActivityTracker.instance = null;
		ReflectionHelpers.setStaticField(ResourceRegistry.class, "instance", null);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, running the main looper and its delayed messages, until the condition holds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long until = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > until) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}
}
