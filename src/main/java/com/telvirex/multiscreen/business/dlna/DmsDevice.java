package com.telvirex.multiscreen.business.dlna;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.server.MediaDeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * A media server found on the network, with its search state per media type (1 video, 2 direct
 * TV, 3 audio, 4 image, 5 broadcast). The DLNA layer hands the uuid in the friendly name field and
 * the name in the udn field, as DlnaService reads them.
 */
public final class DmsDevice {
	/** Items asked for in one search request. */
	static final int PAGE_SIZE = 50;

	private final String deviceId;
	private final String name;
	private boolean checked = true;
	private final Map<Integer, Counts> counts = new HashMap<Integer, Counts>();

	DmsDevice(MediaDeviceInfo info) {
		deviceId = info.getFriendlyName();
		name = info.getUdn();
	}

	/** The server's uuid, the key of its rows in the homeshare provider. */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * The uuid of the renderer on the same device, which PhoneDlnaService compares with the paired
	 * renderer's: a device's uuids differ only in the first character of their type group, 0 for
	 * the media server and 1 for the renderer (its last character holds the device's feature flags,
	 * which PhoneMainActivity.checkDmsFlag reads). Any other id is its own key.
	 */
	public String getIpAddress() {
		if (!DeviceId.isValidUuid(deviceId)) {
			return deviceId;
		}
		String[] groups = deviceId.split("-");
		return new DeviceId(groups[2], "1" + groups[3].substring(1), groups[4]).toUuid();
	}

	public String getName() {
		return name;
	}

	public String getDeviceName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	void setChecked(boolean checked) {
		this.checked = checked;
	}

	public synchronized Counts getCounts(int type) {
		Counts c = counts.get(type);
		if (c == null) {
			c = new Counts();
			counts.put(type, c);
		}
		return c;
	}

	synchronized Iterable<Counts> allCounts() {
		return new java.util.ArrayList<Counts>(counts.values());
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DmsDevice && deviceId != null && deviceId.equals(((DmsDevice) o).deviceId);
	}

	@Override
	public int hashCode() {
		return deviceId == null ? 0 : deviceId.hashCode();
	}

	/**
	 * Search state of one media type on one server: where the next page starts, how many items
	 * were stored, whether the last page came and whether the type is being searched.
	 */
	public static final class Counts {
		int startIndex;
		int resourceCount;
		boolean finished;
		boolean active;

		public int getStartIndex() {
			return startIndex;
		}

		/** Items asked for per request. */
		public int getClassType() {
			return PAGE_SIZE;
		}

		public int getResourceCount() {
			return resourceCount;
		}

		/** A page shorter than this is the last one. */
		public int getPageSize() {
			return PAGE_SIZE;
		}

		public int getResourcePosition() {
			return startIndex;
		}

		public boolean isFinished() {
			return finished;
		}

		public void setFinished(boolean finished) {
			this.finished = finished;
		}

		public void setActive(boolean active) {
			this.active = active;
		}

		void clear() {
			startIndex = 0;
			resourceCount = 0;
		}
	}
}
