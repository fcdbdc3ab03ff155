/*
 * Tracks Wi-Fi Direct state for bound clients: onCreate gets the P2P manager and a channel and
 * registers a receiver for four P2P broadcasts, and the methods here register callbacks, connect,
 * discover, disconnect and list peers. Each P2P call first checks p2pManager, so a device without
 * Wi-Fi Direct gets state 0, a reported failure or no action. onPeersAvailable replaces the peer
 * list under peerLock before broadcasting, and clientBound, set on bind and rebind and cleared on
 * unbind, gates discovery.
 */
package com.telvirex.multiscreen.services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.telvirex.multiscreen.remote.WifiDirectStateServiceCallback;

import java.util.ArrayList;
import java.util.List;

public class WifiDirectStateService extends Service implements WifiP2pManager.ConnectionInfoListener,
		WifiP2pManager.PeerListListener {

	private final String tag = "mulscreend";
	private final boolean debugMode = false;
	public static boolean connected = false;
	/**
	 * Static and overwritten by each onConnectionInfoAvailable, so it holds the latest info seen
	 * by any instance.
	 */
	public static WifiP2pInfo connectionInfo = null;
	boolean groupOwner = false;
	WifiP2pManager.Channel channel = null;
	private WifiDirectStateReceiver stateReceiver = null;
	private List peers = new ArrayList();
	/**
	 * Static empty array used only as the monitor guarding peers.
	 */
	private static final Byte[] peerLock = new Byte[0];
	WifiP2pManager p2pManager;
	WifiP2pDevice thisDevice = null;
	boolean clientBound = false;
	private boolean discovering = false;
	final RemoteCallbackList callbacks = new RemoteCallbackList();
	private final IBinder binder = new WifiDirectStateBinder(this);

	static void registerCallback(WifiDirectStateService service, WifiDirectStateServiceCallback callback) {
		if (callback != null) {
			service.callbacks.register(callback);
		}
	}

	/**
	 * Asks for push-button WPS (setup 0) and group-owner intent 0, the lowest on the 0 to 15
	 * scale, leaning toward the peer owning the group. Without a manager the listener's onFailure
	 * runs at once with P2P_UNSUPPORTED.
	 */
	static void connect(WifiDirectStateService service, String deviceAddress) {
		WifiP2pConfig config = new WifiP2pConfig();
		config.deviceAddress = deviceAddress;
		config.wps.setup = 0;
		config.groupOwnerIntent = 0;
		if (service.p2pManager == null) {
			new WifiDirectBroadcastListener(service).onFailure(WifiP2pManager.P2P_UNSUPPORTED);
			return;
		}
		service.p2pManager.connect(service.channel, config, new WifiDirectBroadcastListener(service));
	}

	static void unregisterCallback(WifiDirectStateService service, WifiDirectStateServiceCallback callback) {
		if (callback != null) {
			service.callbacks.unregister(callback);
		}
	}

	/**
	 * Returns null when the list is empty; otherwise each peer adds its name, address and status
	 * label separated by "\n\r", with another "\n\r" between peers. Status codes 0 to 4 follow
	 * WifiP2pDevice's CONNECTED, INVITED, FAILED, AVAILABLE and UNAVAILABLE.
	 */
	final String getPeersDescription() {
		String s = null;
		synchronized (peerLock) {
			if (!peers.isEmpty()) {
				s = "";
				int i = peers.size();
				for (int j = 0; j < i; j++) {
					WifiP2pDevice wifip2pdevice = (WifiP2pDevice) peers.get(j);
					if (j != 0) {
						s = (new StringBuilder(String.valueOf(s))).append("\n\r").toString();
					}
					StringBuilder stringbuilder = new StringBuilder(String.valueOf(s));
					String s1 = wifip2pdevice.deviceName;
					StringBuilder stringbuilder1 = stringbuilder.append(s1)
							.append("\n\r").append(wifip2pdevice.deviceAddress).append("\n\r");
					String s2;
					switch (wifip2pdevice.status) {
						case 0:
							s2 = "Connected";
							break;
						case 1:
							s2 = "Invited";
							break;
						case 2:
							s2 = "Failed";
							break;
						case 3:
							s2 = "Available";
							break;
						case 4:
							s2 = "Unavailable";
							break;
						default:
							s2 = "Unknown";
							break;
					}
					s = stringbuilder1.append(s2).toString();
				}

			}
			return s;
		}
	}

	/**
	 * Silently skipped unless a client is bound and a manager exists.
	 */
	static void discoverPeers(WifiDirectStateService service) {
		if (service.clientBound && service.p2pManager != null) {
			service.p2pManager.discoverPeers(service.channel, new WifiDirectNoOpListenerOne(service));
		}
	}

	// 0: 无 P2P 管理器; 2: groupOwner 为 true; 1: 其他
	static int getState(WifiDirectStateService service) {
		return service.p2pManager == null ? 0 : service.groupOwner ? 2 : 1;
	}

	/**
	 * Cancels a pending connect when this device is available or invited, removes the group when
	 * it is connected or its own info has not arrived, and does nothing when it is failed or
	 * unavailable.
	 */
	public final void disconnect() {
		if (p2pManager != null) {
			if (thisDevice != null && thisDevice.status != WifiP2pDevice.CONNECTED) {
				if (thisDevice.status == WifiP2pDevice.AVAILABLE || thisDevice.status == WifiP2pDevice.INVITED) {
					p2pManager.cancelConnect(channel, new WifiDirectNoOpListenerTwo(this));
				}
			} else {
				removeGroup();
			}
		}
	}

	/**
	 * Does nothing on a device without Wi-Fi Direct (no p2pManager).
	 */
	public final void removeGroup() {
		if (p2pManager != null) {
			p2pManager.removeGroup(channel, new WifiDirectNoOpListenerThree(this));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		clientBound = true;
		return binder;
	}

	@Override
	public void onConnectionInfoAvailable(WifiP2pInfo p2pInfo) {
		connectionInfo = p2pInfo;

	}

	@Override
	public void onCreate() {
		// The manager is null on hardware without Wi-Fi Direct; channel then stays null.
		p2pManager = (WifiP2pManager) getSystemService("wifip2p");
		if (p2pManager != null) {
			channel = p2pManager.initialize(this, getMainLooper(), null);
		}
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
		intentfilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
		intentfilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
		intentfilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
		stateReceiver = new WifiDirectStateReceiver(this);
		registerReceiver(stateReceiver, intentfilter);
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		// Drops all registered callbacks before the receiver is removed.
		callbacks.kill();
		unregisterReceiver(stateReceiver);
		super.onDestroy();
	}

	@Override
	public void onPeersAvailable(WifiP2pDeviceList wifip2pdevicelist) {
		synchronized (peerLock) {
			peers.clear();
			peers.addAll(wifip2pdevicelist.getDeviceList());
		}
		// Broadcast runs outside the lock, so remote calls do not block getPeersDescription; each
		// client is told through onDisconnected and a failing client is skipped.
		int i = callbacks.beginBroadcast();
		for (int j = 0; j < i; j++) {
			try {
				((WifiDirectStateServiceCallback) callbacks.getBroadcastItem(j)).onDisconnected();
			} catch (RemoteException re) {
			}
		}

		callbacks.finishBroadcast();
	}

	@Override
	public void onRebind(Intent intent) {
		clientBound = true;
		super.onRebind(intent);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		// Clearing it stops discoverPeers from acting until a client binds again.
		clientBound = false;
		return super.onUnbind(intent);
	}

}
