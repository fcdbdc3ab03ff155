/*
 * Runs as a bound Android service that turns DLNA discovery, pairing and resource-search events
 * into calls on every registered IPhoneDlnaCallback client. onCreate registers one receiver for
 * the DMS, DMR and search broadcasts and builds the handler, network watcher, device registry,
 * binder, resource fetcher and callback list. The static helpers take the service instance and fan
 * each event out through beginBroadcast and finishBroadcast. The current pairing lives in
 * DeviceSelection and is persisted with DlnaPrefs, and searches go to DmsResourceFetcher or wait
 * as handler messages until a paired DMS is present.
 */
package com.telvirex.multiscreen.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.util.Log;

import com.android.dlna.server.services.dmc.DmcClient;
import com.android.dlna.server.util.DeviceModelResolver;
import com.ixsato.provider.model.DmsDeviceInfo;
import com.telvirex.multiscreen.business.activity.ActivityTracker;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.DlnaRendererManager;
import com.telvirex.multiscreen.business.dlna.DmsCheckStore;
import com.telvirex.multiscreen.business.dlna.DmsDevice;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.business.dlna.DmsResourceFetcher;
import com.telvirex.multiscreen.business.dlna.PhoneDlnaConnectManager;
import com.telvirex.multiscreen.business.dlna.ResourceCounter;
import com.telvirex.multiscreen.business.dlna.ResourceItem;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.receiver.WifiReceiver;
import com.telvirex.multiscreen.remote.IPhoneDlnaCallback;
import com.telvirex.multiscreen.ui.activity.home.PhoneMainActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneDlnaService extends Service {
	private final String tag = "PhoneDlnaService";
	private final boolean enabled = true;

	/**
	 * DLNA客户端通讯
	 */
	private PhoneDlnaBinder binder = null;
	/**
	 * 回调列表
	 */
	RemoteCallbackList callbackList = null;
	/**
	 * 广播接收器
	 */
	private PhoneDlnaActionReceiver receiver = null;
	/**
	 * 消息
	 */
	PhoneDlnaHandler handler = null;
	private PhoneDlnaConnectManager networkWatcher = null;
	private DmsResourceFetcher dlnaController=null;

	/**
	 * Holds the DMR entries whose uuid, label, objectId and type drive pairing; type is the pair
	 * code passed to DmcClient.
	 */
	ResourceRegistry deviceRegistry;

	boolean dmsAdded;
	boolean dmrConnected;
	boolean dmrAdded;
	/**
	 * Set when searchDmsTvResource defers a search; cleared by removeDms and clearPairedDevice.
	 */
	boolean waitingDmsSearch = false;
	boolean waitingDmrPair = false;
	Context appContext = null;
	DlnaRendererManager dataStore = null;
	/**
	 * Boolean flags appended by addDms (one per delivered callback) and addDmr (two per delivered
	 * callback); resetWifiState looks only at the last entry.
	 */
	List pairStates = new ArrayList();

	/**
	 * Compares the argument with each known DMS's IP address, not a uuid field, and returns the
	 * first match or null.
	 */
	private static DmsDevice findDmsByUuid(String avoidDlnaDevice) {
		Iterator iterator = DmsDmrManager.dmsDevices.iterator();
		DmsDevice device;
		while (iterator.hasNext()) {
			device = (DmsDevice) iterator.next();
			if (device.getIpAddress().equals(avoidDlnaDevice)) {
				return device;
			}
		}
		return null;
	}

	/**
	 * Always updates the in-memory selection (label as device, uuid as user); the persisted
	 * pairing is written only when paired is true. currentPairDmr must be non-null.
	 */
	private void savePairedDevice(ResourceItem currentPairDmr, boolean paired) {
		DeviceSelection.setCurrentDevice(currentPairDmr.label);
		DeviceSelection.setCurrentUser(currentPairDmr.uuid);
		if (paired && currentPairDmr != null) {
			DlnaPrefs.savePairedDmr(appContext, currentPairDmr.objectId, currentPairDmr.type, currentPairDmr.uuid,
					currentPairDmr.label);
		}
	}

	/**
	 * Ignores null or unnamed info. Each client that accepts onDeviceEvent sets dmsAdded, appends
	 * true to pairStates and runs resetWifiState, so three clients add three entries; a client
	 * throwing RemoteException adds none.
	 */
	static void addDms(PhoneDlnaService service, DmsDeviceInfo info) {
		if (info != null && info.getName() != null) {
			if (service.callbackList != null) {
				int size = service.callbackList.beginBroadcast();
				for (int i = 0; i < size; i++) {
					try {
						((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onDeviceEvent(info.getUuid(),
								info.getName(), info.getAddress(), info.getType());
						service.dmsAdded = true;
						service.pairStates.add(Boolean.valueOf(service.dmsAdded));
						service.resetWifiState();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				// Must pair every beginBroadcast; RemoteCallbackList allows one broadcast at a
				// time, so skipping it makes the next beginBroadcast fail.
				service.callbackList.finishBroadcast();
			} else {
				Log.e(service.tag, "addDms mPhoneDlnaCallback = null");
			}
		}
	}

	static void storePairedDevice(PhoneDlnaService service, ResourceItem currentPairDmr, boolean paired) {
		service.savePairedDevice(currentPairDmr, paired);
	}

	/**
	 * Re-sends pairDevice for every registry entry with its current code, then reports the uuid's
	 * entry to each client through onInfo, or empty strings when the uuid is not registered. A
	 * found entry is saved as paired once per client.
	 */
	static void setPairNum(PhoneDlnaService service, String uuid) {
		ResourceItem item = service.deviceRegistry.getByUuid(uuid);
		service.updateDmrs(false, false);
		if (service.callbackList != null) {
			int size = service.callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					if (item == null) {
						((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onInfo("", "");
					} else {
						service.savePairedDevice(item, true);
						((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onInfo(item.uuid,
								item.label);
					}
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			service.callbackList.finishBroadcast();
		} else {
			Log.e(service.tag, "setPairNum mPhoneDlnaCallback = null");
		}
	}

	/**
	 * Does nothing unless the registry reports a pairing; otherwise re-pairs all entries with
	 * zeroApcStatus true.
	 */
	static void updatePairedDmrs(PhoneDlnaService service, boolean isPairConnected) {
		if (service.deviceRegistry.isPaired()) {
			service.updateDmrs(true, isPairConnected);
		}
	}

	/**
	 * Calls DmcClient.pairDevice for each registry entry with its uuid, the fixed name "digital
	 * dmc", its type and the zeroApcStatus flag. When isPairConnected is true, each entry first
	 * gets a new type from generateUniqueId.
	 */
	private void updateDmrs(boolean zeroApcStatus, boolean isPairConnected) {
		Iterator iterator = deviceRegistry.iterator();
		while (iterator.hasNext()) {
			ResourceItem item = (ResourceItem) iterator.next();
			// 需要时为每个设备重新生成配对码
			if (isPairConnected) {
				item.type = generateUniqueId();
			}
			DmcClient.getInstance().pairDevice(item.uuid, "digital dmc", item.type, zeroApcStatus);
		}
	}

	/**
	 * Returns ResourceCounter's summed active count for the given type; no mapping of the type
	 * happens here.
	 */
	public static int convertDeviceType(int deviceType) {
		return ResourceCounter.sumActiveCounts(deviceType);
	}

	/**
	 * For each known DMS, looks up a stored check_state by name and marks the device checked when
	 * it equals "true", unchecked otherwise; no row leaves the flag unchanged.
	 */
	static void loadDmsCheckStates(PhoneDlnaService service) {
		for (DmsDevice device : (List<DmsDevice>) DmsDmrManager.dmsDevices) {
			String name = device.getName();
			Cursor cursor = null;
			try {
				cursor = DmsCheckStore.query(service.appContext, name);
				if (cursor == null) {
					// A null cursor ends the whole method, so devices later in the list keep their
					// current check flags; the finally block still runs.
					return;
				}
				if (cursor.getCount() != 0) {
					cursor.moveToFirst();
					String state = cursor.getString(cursor.getColumnIndex("check_state"));
					Log.v(service.tag, "getcheckedDms=" + state);
					DmsDmrManager.setChecked(name, state.equals("true"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
		}
	}

	static void notifyTvSearchFinish(PhoneDlnaService service, String name) {
		if (service.callbackList != null) {
			int size = service.callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onDuration(name);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			service.callbackList.finishBroadcast();
		} else {
			Log.e(service.tag, "notifyTvSearchFinish mPhoneDlnaCallback = null");
		}
	}

	static void resetDmrs(PhoneDlnaService service) {
		service.updateDmrs(false, false);
	}

	static void removeDms(PhoneDlnaService service, String name) {
		// Cleared before the null check, so even a null name drops a pending DMS search.
		service.waitingDmsSearch = false;
		if (name != null) {
			if (service.callbackList != null) {
				int size = service.callbackList.beginBroadcast();
				for (int i = 0; i < size; i++) {
					try {
						((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onResume(name);
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
				service.callbackList.finishBroadcast();
			} else {
				Log.e(service.tag, "removeDms mPhoneDlnaCallback = null");
			}
		}
	}

	/**
	 * Each client that accepts onReady sets both DMR flags and appends two true entries, so the
	 * last pairStates entry becomes true and resetWifiState may return to the main screen.
	 */
	static void addDmr(PhoneDlnaService service, boolean isNeedPair) {
		Log.d(service.tag, "addDmr isNeedPair = " + isNeedPair);
		if (service.callbackList != null) {
			int size = service.callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onReady(isNeedPair);
					service.dmrAdded = true;
					service.dmrConnected = true;
					service.pairStates.add(Boolean.valueOf(service.dmrAdded));
					service.pairStates.add(Boolean.valueOf(service.dmrConnected));
					service.resetWifiState();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			service.callbackList.finishBroadcast();
		} else {
			Log.e(service.tag, "addDmr mPhoneDlnaCallback = null");
		}
	}

	/**
	 * Clears the in-memory and persisted pairing and both waiting flags; no callbacks are
	 * notified.
	 */
	static void clearPairedDevice(PhoneDlnaService service) {
		DeviceSelection.setCurrentDevice(null);
		DeviceSelection.setCurrentUser(null);
		DlnaPrefs.clearPairedDmr(service.appContext);
		service.waitingDmsSearch = false;
		service.waitingDmrPair = false;
	}

	static void removeDmr(PhoneDlnaService service, String uuid) {
		Log.e(service.tag, "removeDmr uuid = " + uuid);
		service.waitingDmrPair = false;
		service.deviceRegistry.removeByUuid(uuid);
		if (service.callbackList != null) {
			int size = service.callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) service.callbackList.getBroadcastItem(i)).onError(uuid);
				} catch (RemoteException e1) {
					e1.printStackTrace();
				}
			}
			service.callbackList.finishBroadcast();
		} else {
			Log.e(service.tag, "removeDmr mPhoneDlnaCallback = null");
		}
	}

	static String getPairedUuid() {
		return DeviceSelection.getCurrentUser();
	}

	/**
	 * Matches the paired uuid against each DMS's IP address and returns the first matching name,
	 * or null.
	 */
	static String getCurrentDmsName() {
		for (DmsDevice device : (List<DmsDevice>) DmsDmrManager.dmsDevices) {
			if (DeviceSelection.isCurrentUser(device.getIpAddress())) {
				return device.getName();
			}
		}
		return null;
	}

	/**
	 * Keeps list order and skips null entries; returns an empty array when nothing is checked and
	 * null only when the device list itself is null.
	 */
	static String[] getCheckedDmsNames() {
		ArrayList list = new ArrayList();
		List devices = DmsDmrManager.dmsDevices;
		if (devices != null) {
			int size = devices.size();
			for (int i = 0; i < size; i++) {
				DmsDevice device = (DmsDevice) devices.get(i);
				if (device != null && device.isChecked()) {
					list.add(device.getName());
				}
			}
			return (String[]) list.toArray(new String[list.size()]);
		}
		return null;
	}

	/**
	 * Same as getCheckedDmsNames but for unchecked devices, with the same empty and null results.
	 */
	static String[] getUncheckedDmsNames() {
		ArrayList list = new ArrayList();
		List devices = DmsDmrManager.dmsDevices;
		if (devices != null) {
			int size = devices.size();
			for (int i = 0; i < size; i++) {
				DmsDevice device = (DmsDevice) devices.get(i);
				if (device != null && !device.isChecked()) {
					list.add(device.getName());
				}
			}
			return (String[]) list.toArray(new String[list.size()]);
		}
		return null;
	}

	/**
	 * Draws ids from DeviceModelResolver until one is not already a type in the registry; the loop
	 * ends only once such a value is found.
	 */
	final int generateUniqueId() {
		boolean flag = true;
		int n = -1;
		while (flag) {
			n = DeviceModelResolver.nextId();
			if (!deviceRegistry.hasType(n)) {
				flag = false;
			}
		}
		return n;
	}

	/**
	 * Acts only while WifiReceiver.wifiEnabled is set. The loop leaves state holding the last
	 * pairStates entry, false when empty; with [true, true] it schedules a return to the main
	 * activity and clears wifiEnabled, so it fires once until that flag is set again.
	 */
	final void resetWifiState() {
		if (WifiReceiver.wifiEnabled) {
			boolean state = false;
			Iterator iterator = pairStates.iterator();
			{
				while (iterator.hasNext()) {
					state = ((Boolean) iterator.next()).booleanValue();
				}
				if (state) {
					ActivityTracker.getInstance(appContext).scheduleBackToMain();
					WifiReceiver.wifiEnabled = false;
				}
			}
			return;
		}
	}

	// 显示配对框
	public final void showDmrPairDialog() {
		if (callbackList != null) {
			int size = callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) callbackList.getBroadcastItem(i)).start();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else {
			Log.e(tag, "showDmrPairDialog mPhoneDlnaCallback = null");
		}
	}

	/**
	 * 按类型搜索资源
	 * 
	 * @param devicetype
	 */
	public final void searchByType(int devicetype) {
		dlnaController.searchResource(devicetype);
	}

	/**
	 * 通知搜索结果
	 */
	public final void notifySearchResult(int profile, int bitrates) {
		Log.v(tag, "notifySearchResult");
		if (callbackList != null) {
			int size = callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) callbackList.getBroadcastItem(i)).setSize(profile, bitrates);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else {
			Log.e(tag, "notifySearchResult mPhoneDlnaCallback = null");
		}
	}

	/**
	 * 搜索电视端DMS资源，条件不满足时先发消息等待
	 */
	public final void searchDmsTvResource() {
		String uuid = DeviceSelection.getCurrentUser();
		// Case one: the main activity is not running or nothing is paired, so the search waits and
		// message 29 goes to the handler.
		if (!PhoneMainActivity.running || uuid == null) {
			waitingDmsSearch = true;
			Message message = new Message();
			message.what = 29;
			handler.sendMessage(message);
		} else if (uuid != null && findDmsByUuid(uuid) == null) {
			Log.d(tag, "searchDmsTvResource mWaitDmsSearchTv = true");
			waitingDmsSearch = true;
			Message message = new Message();
			message.what = 34;
			handler.sendMessage(message);
		} else {
			Log.d(tag, "searchDmsTvResource mWaitDmsSearchTv = false searchResource");
			// Case three: the paired device is present, so the search targets it directly.
			dlnaController.searchResourceOnDevice(DeviceSelection.getCurrentUser());
		}
	}

	/**
	 * 停止搜索资源
	 */
	public final void stopSearch() {
		dlnaController.setSearching(false);
	}

	/**
	 * 开始搜索资源
	 */
	public final void startSearch() {
		dlnaController.setSearching(true);
	}

	/**
	 * 显示重试界面
	 */
	public final void showRetryTip() {
		Log.d(tag, "Paired null ,show retry view ");
		// Clients receive onStop for the retry view; showWaitingView and showSearchView send
		// onComplete and onPause the same way.
		if (callbackList != null) {
			int size = callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) callbackList.getBroadcastItem(i)).onStop();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else {
			Log.e(tag, "addDmr mPhoneDlnaCallback = null");
		}

	}

	public final void showWaitingView() {
		Log.d(tag, "Paired null ,show retry view ");
		if (callbackList != null) {
			int size = callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) callbackList.getBroadcastItem(i)).onComplete();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else {
			Log.e(tag, "addDmr mPhoneDlnaCallback = null");
		}

	}

	public final void showSearchView() {
		Log.d(tag, "Paired null ,show retry view ");
		if (callbackList != null) {
			int size = callbackList.beginBroadcast();
			for (int i = 0; i < size; i++) {
				try {
					((IPhoneDlnaCallback) callbackList.getBroadcastItem(i)).onPause();
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
			callbackList.finishBroadcast();
		} else {
			Log.e(tag, "addDmr mPhoneDlnaCallback = null");
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		if (enabled) {
			Log.d(tag, "PhoneDlnaService onBind");
		}
		return binder;
	}

	@Override
	public void onCreate() {
		if (enabled) {
			Log.d(tag, "PhoneDlnaService onCreate");
		}
		// Receivers are registered before the handler and registry exist; this works because
		// broadcasts to a receiver registered without a handler run on the main thread, which
		// stays busy until onCreate returns.
		appContext = this;
		receiver = new PhoneDlnaActionReceiver(this, (byte) 0);
		dataStore = new DlnaRendererManager(this);
		registerReceiver(receiver, new IntentFilter("dlna.action.add.dms"));
		registerReceiver(receiver, new IntentFilter("add.dms.tv.finish"));
		registerReceiver(receiver, new IntentFilter("dlna.service.action.add.dms"));
		registerReceiver(receiver, new IntentFilter("dlna.service.action.remove.dms"));
		registerReceiver(receiver, new IntentFilter("dlna.service.action.add.dmr"));
		registerReceiver(receiver, new IntentFilter("dlna.service.action.remove.dmr"));
		registerReceiver(receiver, new IntentFilter("add.dms.none"));
		registerReceiver(receiver, new IntentFilter("add.dms.empty"));
		registerReceiver(receiver, new IntentFilter("add.dms.tv"));
		registerReceiver(receiver, new IntentFilter("add.resouce.error"));
		handler = new PhoneDlnaHandler(this, this);
		networkWatcher = new PhoneDlnaConnectManager(this);
		deviceRegistry = ResourceRegistry.getInstance(this);
		networkWatcher.start();
		binder = new PhoneDlnaBinder(this, this);
		dlnaController = DmsResourceFetcher.getInstance(this);
		// Created last; the static helpers check it for null and log instead of broadcasting.
		callbackList = new RemoteCallbackList();  
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		// Drops any pending message 24 so it is not handled after the service is destroyed.
		handler.removeMessages(24);
		networkWatcher.stop();
		if (enabled) {
			Log.d(tag, "PhoneDlnaService onDestroy");
		}
		super.onDestroy();
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if (enabled) {
			Log.d(tag, "PhoneDlnaService onUnbind");
		}
		// Returning true asks the system to call onRebind, not onBind, when clients bind again.
		return true;
	}

}
