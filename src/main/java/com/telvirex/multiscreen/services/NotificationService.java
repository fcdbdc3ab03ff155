/*
 * Started service that shows an ongoing notification with four buttons that broadcast add_volume,
 * sub_volume, add_channel and sub_channel, and a logo that opens ActivitySplash. The first start
 * binds to the remote-control client and registers volumeReceiver for those actions plus repair.
 * The static helpers each send one fixed key-code event through RemoteCtlerClient. When a
 * remote-control server appears at the paired renderer's IP, onRemoteControlServerAdd selects it
 * and sets its input-device states. repairInputControl stops input control and starts
 * mediaController, whose onTimeout call with flag 1 starts input control again.
 */
package com.telvirex.multiscreen.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;
import android.widget.RemoteViews;

import com.android.dlna.server.services.ServiceHandle;
import com.android.dlna.server.services.remoteCtler.IRemoteCtlerServiceCallback;
import com.android.dlna.server.services.remoteCtler.RemoteCtlerClient;
import com.android.dlna.server.util.DeviceModelResolver;
import com.android.dlna.server.util.KeyEventFormatter;
import com.telvirex.multiscreen.R;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.publics.utils.TimeoutListener;
import com.telvirex.multiscreen.publics.utils.TimeoutTimer;
import com.telvirex.multiscreen.ui.activity.splash.ActivitySplash;

public class NotificationService extends Service implements TimeoutListener {
	private ServiceHandle remoteServer = null;
	private NotificationManager notificationManager = null;
	/**
	 * Never changed, so each start replaces the one notification instead of adding another.
	 */
	private int notificationId = 0;
	private final int defaultCode = 1;
	/** Declared in the manifest with signature protection; the app holds it itself. */
	static final String CONTROL_PERMISSION = "com.telvirex.multiscreen.permission.NOTIFICATION_CONTROL";

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		Log.v("AService", "Aservice onCreate");
		super.onCreate();
		// The timer is given this service, whose onTimeout restarts input control.
		mediaController = new TimeoutTimer(this);
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		Log.v("AService", "on Destroy");
		notificationManager.cancel(notificationId);
		// A single call drops every filter registered for volumeReceiver.
		unregisterReceiver(volumeReceiver);
		if (remoteServer != null) {
			RemoteCtlerClient.getInstance().unbind(remoteServer);
			remoteServer = null;
		}
	}
	
	TimeoutTimer mediaController = null;

	/**
	 * The key-code value is passed to KeyEventFormatter as it stands; the four helpers differ only
	 * in that value.
	 */
	static void addVolume() {
		RemoteCtlerClient.getInstance().setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(115));
	}

	// Stops input control; the timer turns it on again when it fires.
	void repairInputControl() {
		RemoteCtlerClient.getInstance().stopInputControl();
		mediaController.startTimeout();
	}

	static void subVolume() {
		RemoteCtlerClient.getInstance().setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(114));
	}

	static void addChannel() {
		RemoteCtlerClient.getInstance().setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(103));
	}

	static void subChannel() {
		RemoteCtlerClient.getInstance().setTouchScreenEvent(KeyEventFormatter.buildKeyCodeEvent(108));
	}

	IRemoteCtlerServiceCallback remoteListener = new NotificationServiceCallback(this);

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.v("AService", "bind service");
		// A null remoteServer marks the first start, so binding and registration are skipped on
		// later starts until onDestroy clears it.
		if (remoteServer == null) {
			remoteServer = RemoteCtlerClient.getInstance().bindContext(this, new RemoteServiceConnection(this, (byte) 0));

			// Once per service, as onDestroy unregisters once: a second start would deliver each
			// press twice. Only senders holding the app's own permission (the notification's
			// pending intents) reach the receiver.
			registerReceiver(volumeReceiver, new IntentFilter("add_volume"), CONTROL_PERMISSION, null);
			registerReceiver(volumeReceiver, new IntentFilter("sub_volume"), CONTROL_PERMISSION, null);
			registerReceiver(volumeReceiver, new IntentFilter("add_channel"), CONTROL_PERMISSION, null);
			registerReceiver(volumeReceiver, new IntentFilter("sub_channel"), CONTROL_PERMISSION, null);
			registerReceiver(volumeReceiver, new IntentFilter("repair"), CONTROL_PERMISSION, null);
		}

		// The notification is rebuilt on every start, so each start refreshes it.
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		Notification.Builder builder = new Notification.Builder(this);
		long when = System.currentTimeMillis();
		RemoteViews rv = new RemoteViews(getPackageName(),
				R.layout.phone_dlna_notification);

		Log.v("AService", "subVolume");
		// All buttons use request code 0, but their actions differ, so the pending intents stay
		// distinct instead of replacing one another.
		rv.setOnClickPendingIntent(
				R.id.sub_volume_imgv,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"sub_volume"), 0));
		rv.setOnClickPendingIntent(
				R.id.add_channel_imgv,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"add_channel"), 0));
		rv.setOnClickPendingIntent(
				R.id.sub_channel_imgv,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"sub_channel"), 0));

		Log.v("AService", "add volume");
		rv.setOnClickPendingIntent(
				R.id.add_volume_imgv,
				PendingIntent.getBroadcast(this, 0, new Intent(
						"add_volume"), 0));

		Log.v("AService", "openMainAcivity");
		Intent mainActivityIntent = new Intent(this, ActivitySplash.class);
		mainActivityIntent.setAction(Intent.ACTION_MAIN);
		mainActivityIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		// The main action and launcher category make the logo tap match a launcher start;
		// FLAG_UPDATE_CURRENT updates a matching pending intent in place.
		rv.setOnClickPendingIntent(
				R.id.notification_logo,
				PendingIntent.getActivity(this, 0,
						mainActivityIntent,
						PendingIntent.FLAG_UPDATE_CURRENT));

		// setOngoing keeps the user from dismissing it; onDestroy cancels it.
		builder.setContent(rv).setWhen(when).setOngoing(true)
				.setSmallIcon(R.drawable.icon_app).setAutoCancel(true);

		Notification notification = builder.build();

		notificationManager.notify(notificationId, notification);
		return super.onStartCommand(intent, flags, startId);
	}

	public final void onRemoteControlServerAdd(String uuid, String ip2) {
		Log.v("AService", "OnRemouteControlServerAdd");
		// The raw address goes through DeviceModelResolver.resolveIp before it is compared with
		// the saved paired IP; servers at any other IP are ignored.
		String ip = DeviceModelResolver.resolveIp(ip2);
		String pairedDmrIp = DlnaPrefs.getPairedDmrIp(this);
		Log.v("AService", "ip=" + ip + " paired ip=" + pairedDmrIp
				+ " paired uuid = " + DlnaPrefs.getPairedDmrUuid(this));
		if (pairedDmrIp.equals(ip)) {
			Log.v("AService", "OnRemouteControlServerAdd uuid  = " + uuid);
			RemoteCtlerClient.getInstance().setCurrentRcsByUuid(uuid);
			// States are name and value pairs joined by "\n\r": keyboard ON, touch screen OFF,
			// mouse OFF.
			RemoteCtlerClient
					.getInstance()
					.setInputDevicesStates(
							"KeyBoard" + "\n\r" + "ON" + "\n\r" + "TouchScreen"
									+ "\n\r" + "OFF" + "\n\r" + "Mouse" + "\n\r"
									+ "OFF");
			RemoteCtlerClient.getInstance().requestTouchScreenBoundary();
		}
	}

	private final int timeout = 1000;

	@Override
	public final void onTimeout(int flag) {
		// Only flag 1 restarts input control; any other flag does nothing.
		if (flag == 1) {
			RemoteCtlerClient.getInstance().startInputControl();
		}
	}
	
	/**
	 * One receiver instance, built with this service, is registered for all five actions and
	 * unregistered once in onDestroy.
	 */
	private BroadcastReceiver volumeReceiver = new NotificationActionReceiver(this);
}
