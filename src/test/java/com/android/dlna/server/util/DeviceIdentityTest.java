/*
 * Checks the device uuids made for the media server (tag 0000) and the renderer (tag 0001). Each
 * is a valid DeviceId carrying its tag, the two differ, and asking again returns the stored value.
 * When the stored renderer value is replaced with an invalid one, getUuid produces a new valid
 * uuid instead.
 */
package com.android.dlna.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.server.services.uuid.UuidStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The media server ("0000") and renderer ("0001") uuids: their format and that they are kept. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdentityTest {

	@Test
	public void uuidsCarryTheirTagAndAreKeptAcrossStarts() {
		Context context = RuntimeEnvironment.getApplication();
		String server = DeviceModelResolver.getLocalUuid(context, "0000");
		String renderer = DeviceModelResolver.getUuid(context, "0001");
		assertTrue(DeviceId.isValidUuid(server));
		assertEquals("0000", new DeviceId(server).getDeviceType());
		assertEquals("0001", new DeviceId(renderer).getDeviceType());
		assertNotEquals(server, renderer);
		// A second call returns the same uuid, and UuidStore holds it under tag 0000.
		assertEquals(server, DeviceModelResolver.getLocalUuid(context, "0000"));
		assertEquals(server, UuidStore.loadLocalUuid(context, "0000"));

		// The stored renderer value becomes a-b-c-d-e, which fails isValidUuid. The next getUuid
		// returns a valid uuid different from the first renderer one.
		UuidStore.saveLocalUuid("a-b-c-d-e", context, "0001");
		String fresh = DeviceModelResolver.getUuid(context, "0001");
		assertTrue(DeviceId.isValidUuid(fresh));
		assertNotEquals(renderer, fresh);
	}
}
