/*
 * Bound service that runs remote input control. Binder calls arrive through WeakServiceBinder and
 * either post start or stop actions to a JNI action engine, or go straight to static
 * serverActivity methods. A shared lock guards the started, inputRunning, inputStopped and
 * refCount flags, which the start and stop events later change back through connect and
 * disconnect. onCreate must run first, because it loads the native libraries and creates the two
 * engine wrappers that every other path uses.
 */
package com.android.dlna.server.services.remoteCtler;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.RemouteControlerCallBack;
import com.android.dlna.server.serverActivity;
import com.android.dlna.server.jnicallback.ActionProcessEngine;
import com.android.dlna.server.services.LibLoader;
import com.android.dlna.server.util.DlnaUtils;

public class DlnaRemoteCtlerService extends Service implements RemoteCtlerHost {
	/**
	 * Static, so every instance of the service synchronizes on the same object.
	 */
	private static final Byte[] lock = {};
	private final String TAG = "dlna";
	private final boolean DEBUG = true;
	private boolean bound = false;
	private Service service = null;
	/**
	 * Gate for the forwarding methods below; startInputControl and connect set it, disconnect
	 * clears it.
	 */
	private boolean started = false;
	private RemouteControlerCallBack controlerCallback = null;
	private RemoteCtlerCallJni callJni = null;
	private RemoteCtlerCallbackFromJni callbackFromJni = null;
	private boolean inputStopped = false;
	private boolean inputRunning = false;
	IRemoteCtlerServiceCallback remoteCallback = null;
	/**
	 * Counts start requests against stop requests; the stop action is posted only when the count
	 * gets back to zero, e.g. two starts and one stop leave 1 and nothing is stopped.
	 */
	private int refCount = 0;

	final void startInputControl() {
		// Without a network the request is dropped and refCount is not incremented.
		if (!DlnaUtils.hasConnectedNetwork(service)) {
			if (DEBUG)
				Log.v(TAG, "DlnaTools.isNetWork == NO");
			return;
		}
		synchronized (lock) {

			inputRunning = true;
			inputStopped = false;

			if (!started) {
				started = true;
			}
			refCount++;
			Action action = new Action();
			action.putActionName("startInputControler");
			// Posted asynchronously; the resulting StartInputControlEvent later calls connect on
			// this host.
			callJni.action(action);
		}

	}

	final void stopInputControl() {
		synchronized (lock) {
			refCount--;
			if (DEBUG)
				Log.v(TAG, "count=" + refCount);
			// Also requires inputRunning, so a further stop after the count reached zero posts
			// nothing more.
			if (inputRunning && refCount == 0) {
				inputRunning = false;
				inputStopped = true;
				Action action = new Action();
				action.putActionName("stopInputControler");
				callJni.action(action);
			}
		}

	}

	public final void requestTouchScreenBoundary() {
		synchronized (lock) {
			// This and the other forwarding methods silently ignore the call unless input control
			// has started and has not been stopped.
			if (started && !inputStopped) {
				serverActivity.tryGetTouchScreenBoundary();
			}
		}
	}

	public final void setCurrentRcsByUuid(String UID) {
		synchronized (lock) {
			if (started && !inputStopped) {
				serverActivity.setCurrentRCSByUUID(UID);
			}
		}
	}

	public final void sendCmdRequest(String cmd, String params) {
		synchronized (lock) {
			if (started && !inputStopped) {
				serverActivity.sendCmdRequest(cmd, params);
			}
		}
	}

	public final void requestInputMethodState() {
		synchronized (lock) {
			if (started && !inputStopped) {
				serverActivity.tryGetInputMethodState();
			}
		}
	}

	public final void setInputDevicesStates(String state) {
		synchronized (lock) {
			if (started && !inputStopped) {
				serverActivity.setInputDevicesStates(state);
			}
		}
	}

	@Override
	public final IRemoteCtlerServiceCallback getListener() {
		// Holds the one callback set through WeakServiceBinder; it is null until registered and
		// again after unbind.
		return remoteCallback;

	}

	public final void setTouchScreenEvent(String event) {
		synchronized (lock) {
			if (started && !inputStopped) {
				serverActivity.setTouchScreenEvent(event);
			}
		}
	}

	@Override
	public final void connect() {
		synchronized (lock) {
			started = true;
		}
	}

	@Override
	public final void disconnect() {
		synchronized (lock) {
			// Cleared before the check, so the check below depends only on inputRunning and the
			// network.
			started = false;
			// input control is still wanted, so start it again
			if (inputRunning && !started && DlnaUtils.hasConnectedNetwork(service)) {
				Action action = new Action();
				action.putActionName("startInputControler");
				callJni.action(action);
			}
		}
	}

	// Binder that reaches the service through a weak reference.
	private final IBinder binder = new WeakServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		bound = true;
		// The same binder object is returned for every bind.
		IBinder ret = binder;
		return ret;
	}

	@Override
	public void onCreate() {

		// Native code must be loaded before RemoteCtlerCallbackFromJni.init calls its native init
		// method.
		LibLoader.loadNativeLibraries();

		service = this;

		if (callJni == null) {
			// Each engine is given this service; the start and stop events cast the target they
			// are processed with to RemoteCtlerHost, which this class implements.
			callJni = new RemoteCtlerCallJni(new RemoteCtlerActionFactory(), new ActionProcessEngine(this));
			callJni.init();
		}
		if (callbackFromJni == null) {
			callbackFromJni = new RemoteCtlerCallbackFromJni(new RemoteCtlerActionFactory(), new ActionProcessEngine(
					this));
			callbackFromJni.init();
		}
		super.onCreate();
	}

	@Override
	public void onDestroy() {

		// Destruction counts as one more stop against refCount; the stop is queued before the
		// engines are stopped.
		stopInputControl();
		if (callJni != null) {
			callJni.deinit();
		}
		if (callbackFromJni != null) {
			callbackFromJni.deInit();
		}
		Log.v(TAG, "DLNA C++ RCC service onDestroy");
		super.onDestroy();
	}

	@Override
	public void onRebind(Intent intent) {
		bound = true;
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Dropping the callback here means a client must register again after binding anew.
		bound = false;
		Log.v(TAG, "onUnbind");
		if (remoteCallback != null) {
			remoteCallback = null;
		}
		// Returning true asks the system to call onRebind, rather than onBind, when clients bind
		// again.
		return true;
	}

}
