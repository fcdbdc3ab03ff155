package com.telvirex.multiscreen.business.dlna;

import com.android.dlna.server.MediaDeviceInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The media servers (as DmsDevice) and renderers (as MediaDeviceInfo) that DlnaService keeps, for
 * the search and the screens. Copy-on-write: a loop on another thread goes over the list as it was
 * when the loop began, while the main thread adds and removes devices.
 */
public final class DmsDmrManager {
	public static List dmsDevices = new CopyOnWriteArrayList<DmsDevice>();
	public static List dmrDevices = new CopyOnWriteArrayList<MediaDeviceInfo>();

	private DmsDmrManager() {
	}

	/** A server already known under the same uuid is replaced. */
	public static void addDms(MediaDeviceInfo info) {
		DmsDevice device = new DmsDevice(info);
		dmsDevices.remove(device);
		dmsDevices.add(device);
	}

	public static void removeDms(MediaDeviceInfo info) {
		dmsDevices.remove(new DmsDevice(info));
	}

	public static void addDmr(MediaDeviceInfo info) {
		dmrDevices.add(info);
	}

	public static void removeDmr(MediaDeviceInfo info) {
		dmrDevices.remove(info);
	}

	/** Marks every server of that name as chosen, or not, for the search. */
	public static void setChecked(String name, boolean checked) {
		for (DmsDevice device : (List<DmsDevice>) dmsDevices) {
			if (name != null && name.equals(device.getName())) {
				device.setChecked(checked);
			}
		}
	}

	static DmsDevice findById(String deviceId) {
		for (DmsDevice device : (List<DmsDevice>) dmsDevices) {
			if (device.getDeviceId() != null && device.getDeviceId().equals(deviceId)) {
				return device;
			}
		}
		return null;
	}
}
