/*
 * Checks ResourceCounter's per-server, per-type counts for two servers held in DmsDmrManager's
 * static list. A server's results add to a type's sum only once its counts for that type are
 * active.
 */
package com.telvirex.multiscreen.business.dlna;

import static org.junit.Assert.assertEquals;

import com.android.dlna.server.MediaDeviceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourceCounterTest {

	/**
	 * The uuid goes into the friendly name and the name into the udn, as AppRig.device does, so
	 * findById finds the server by the first argument.
	 */
	private static MediaDeviceInfo server(String uuid, String name) {
		MediaDeviceInfo info = new MediaDeviceInfo();
		info.setFriendlyName(uuid);
		info.setUdn(name);
		info.setDeviceType("urn:schemas-upnp-org:device:MediaServer:1");
		return info;
	}

	@After
	public void tearDown() {
		DmsDmrManager.dmsDevices.clear();
	}

	@Test
	public void sumsCountOnlyTheServersSearchedForTheType() {
		DmsDmrManager.addDms(server("uuid-a", "A"));
		DmsDmrManager.addDms(server("uuid-b", "B"));
		DmsDevice a = DmsDmrManager.findById("uuid-a");
		DmsDevice b = DmsDmrManager.findById("uuid-b");
		a.getCounts(1).setActive(true);
		ResourceCounter.addSearchResult("uuid-a", 1, 3, 4);
		ResourceCounter.addSearchResult("uuid-a", 1, 2, 2);
		ResourceCounter.addSearchResult("uuid-b", 1, 7, 7);
		ResourceCounter.addSearchResult("uuid-a", 3, 5, 5);
		// Only a is active for type 1, so 3 + 2 = 5, and b's 7 is not counted yet.
		assertEquals(5, ResourceCounter.sumActiveCounts(1));
		// The start index advances by the last argument: 4 + 2 = 6.
		assertEquals(6, a.getCounts(1).getStartIndex());
		b.getCounts(1).setActive(true);
		// With b active as well, 5 + 7 = 12. Type 3 stays 0 because a's type 3 counts were never
		// made active.
		assertEquals(12, ResourceCounter.sumActiveCounts(1));
		assertEquals(0, ResourceCounter.sumActiveCounts(3));

		ResourceCounter.removeDeviceCounts("uuid-b");
		// Removing b's counts brings the type 1 sum back to a's 5.
		assertEquals(5, ResourceCounter.sumActiveCounts(1));
		ResourceCounter.clearCounts();
		assertEquals(0, ResourceCounter.sumActiveCounts(1));
		assertEquals(0, a.getCounts(1).getStartIndex());
	}
}
