package com.telvirex.multiscreen.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.ServiceConnector;
import com.android.dlna.server.services.ServiceHandle;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Test rig for the app's services on the set-top box stand-in: starts a service the way binding
 * starts it, records the app's broadcasts, and waits for what other threads deliver.
 */
public final class AppRig {
	public static final String BOX_SERVER = "444c4e41-5653-b0c5-0005-00e04c68a001";
	public static final String BOX_RENDERER = "444c4e41-5653-b0c5-1005-00e04c68a001";

	public final Application app = RuntimeEnvironment.getApplication();
	public final List<Intent> broadcasts = new CopyOnWriteArrayList<Intent>();
	private final List<ServiceController<?>> started = new ArrayList<ServiceController<?>>();
	private final List<Object[]> handles = new ArrayList<Object[]>();

	public AppRig(String... actions) {
		SetTopBox.reset();
		IntentFilter filter = new IntentFilter();
		for (String action : actions) {
			filter.addAction(action);
		}
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		}, filter);
	}

	/** Creates the service and lets every bind to its class reach its binder. */
	public <T extends Service> T start(Class<T> cls) {
		ServiceController<T> controller = Robolectric.buildService(cls).create();
		started.add(controller);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, cls),
				controller.get().onBind(new Intent(app, cls)));
		idle();
		return controller.get();
	}

	/** Binds a client (a ServiceConnector singleton) as an app screen would, and lets it connect. */
	public void bind(ServiceConnector client) {
		handles.add(new Object[] { client, client.bindContext(app, new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		}) });
		idle();
	}

	public void stopAll() {
		for (int i = handles.size() - 1; i >= 0; i--) {
			((ServiceConnector) handles.get(i)[0]).unbind((ServiceHandle) handles.get(i)[1]);
		}
		for (int i = started.size() - 1; i >= 0; i--) {
			started.get(i).destroy();
		}
		idle();
	}

	/** A device as the control point reports it: the uuid in the friendly name, the name in the udn. */
	public static MediaDeviceInfo device(String uuid, String name, String type) {
		MediaDeviceInfo info = new MediaDeviceInfo();
		info.setFriendlyName(uuid);
		info.setUdn(name);
		info.setDeviceType("urn:schemas-upnp-org:device:" + type + ":1");
		info.setIpAddress("http://127.0.0.1:49152/desc.xml");
		return info;
	}

	public List<String> actions() {
		List<String> list = new ArrayList<String>();
		for (Intent intent : broadcasts) {
			list.add(intent.getAction());
		}
		return list;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits, running the main looper and its delayed messages, until the condition holds. */
	public static void await(String what, Callable<Boolean> condition) throws Exception {
		long until = System.currentTimeMillis() + 5000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > until) {
				throw new AssertionError("timed out waiting for " + what);
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		}
	}
}
