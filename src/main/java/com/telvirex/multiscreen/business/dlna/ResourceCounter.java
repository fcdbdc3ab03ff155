package com.telvirex.multiscreen.business.dlna;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts of the media found per server and type, kept in each DmsDevice's counts. A search result
 * adds its stored items to the count and moves the next page's start past the items received.
 */
public final class ResourceCounter {

	private ResourceCounter() {
	}

	private static List<DmsDevice> devices() {
		return new ArrayList<DmsDevice>(DmsDmrManager.dmsDevices);
	}

	public static void addSearchResult(String uuid, int type, int count, int realCount) {
		DmsDevice device = DmsDmrManager.findById(uuid);
		if (device != null) {
			DmsDevice.Counts c = device.getCounts(type);
			c.resourceCount += count;
			c.startIndex += realCount;
		}
	}

	/** Items of the type stored from the servers that are being searched for it. */
	public static int sumActiveCounts(int type) {
		int sum = 0;
		for (DmsDevice device : devices()) {
			DmsDevice.Counts c = device.getCounts(type);
			if (c.active) {
				sum += c.resourceCount;
			}
		}
		return sum;
	}

	/** Empties every count before the servers are announced again. */
	public static void clearCounts() {
		for (DmsDevice device : devices()) {
			for (DmsDevice.Counts c : device.allCounts()) {
				c.clear();
			}
		}
	}

	public static void removeDeviceCounts(String uuid) {
		DmsDevice device = DmsDmrManager.findById(uuid);
		if (device != null) {
			for (DmsDevice.Counts c : device.allCounts()) {
				c.clear();
				c.active = false;
			}
		}
	}

	/** Empties every count and stops counting any server until it is searched again. */
	public static void resetAll() {
		for (DmsDevice device : devices()) {
			for (DmsDevice.Counts c : device.allCounts()) {
				c.clear();
				c.active = false;
				c.finished = false;
			}
		}
	}

	/** Sends the next searches back to the first page, keeping the counts. */
	public static void resetBrowseCount() {
		for (DmsDevice device : devices()) {
			for (DmsDevice.Counts c : device.allCounts()) {
				c.startIndex = 0;
				c.finished = false;
			}
		}
	}
}
