/*
 * Starts DlnaService through AppRig and drives its binder the way the control point reports
 * devices. Each call's effect is seen in the recorded broadcasts, the static device lists in
 * DmsDmrManager and the stored server row. The broadcast count is cumulative, so the waits for 2,
 * 3, 5 and 7 depend on the calls staying in this order.
 */
package com.telvirex.multiscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.business.dlna.DmsDmrManager;
import com.telvirex.multiscreen.remote.DlnaJavaMediaControlStub;
import com.telvirex.multiscreen.remote.IDlnaJavaMediaControlService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The servers and renderers the control point finds are kept, stored and announced. */
@RunWith(RobolectricTestRunner.class)
public class DlnaServiceTest {
	/**
	 * Only add and remove announcements for servers and renderers are recorded.
	 */
	private final AppRig rig = new AppRig("dlna.service.action.add.dms", "dlna.service.action.remove.dms",
			"dlna.service.action.add.dmr", "dlna.service.action.remove.dmr");

	@After
	public void tearDown() {
		// Stops the service and clears the static device lists so that the next test starts with
		// no devices.
		rig.stopAll();
		DmsDmrManager.dmsDevices.clear();
		DmsDmrManager.dmrDevices.clear();
	}

	@Test
	public void keepsStoresAndAnnouncesDevices() throws Exception {
		DlnaService service = rig.start(DlnaService.class);
		IDlnaJavaMediaControlService binder = DlnaJavaMediaControlStub.asInterface(service.onBind(null));

		binder.selectDevice(AppRig.device(AppRig.BOX_SERVER, "Living Room Box", "MediaServer"));
		binder.setDevice(AppRig.device(AppRig.BOX_RENDERER, "Living Room Box", "MediaRenderer"));
		// Selecting the server and setting the renderer produce two announcements: the server's
		// first, then the renderer's.
		AppRig.await("the announcements", () -> rig.broadcasts.size() == 2);
		assertEquals("dlna.service.action.add.dms", rig.actions().get(0));
		assertEquals(AppRig.BOX_SERVER, rig.broadcasts.get(0).getStringExtra("dlna.service.add.dms.uuid"));
		assertEquals("127.0.0.1", rig.broadcasts.get(1).getStringExtra("dlna.service.add.dmr.ip"));
		assertTrue(binder.isConnected(AppRig.BOX_SERVER));
		// The name comes back from the udn, where AppRig.device put it.
		assertEquals("Living Room Box", binder.getDeviceInfo(AppRig.BOX_SERVER));
		assertEquals(1, DmsDmrManager.dmsDevices.size());
		Cursor row = DlnaDbManager.queryDmsByUuid(rig.app, AppRig.BOX_SERVER);
		assertTrue(row.moveToFirst());
		assertEquals("Connected", row.getString(row.getColumnIndex("connect_state")));
		row.close();

		binder.stop();
		// After stop, one more announcement arrives.
		AppRig.await("the new announcement", () -> rig.broadcasts.size() == 3);
		// The box announces its server again: it stays one server, which one removal takes out.
		binder.selectDevice(AppRig.device(AppRig.BOX_SERVER, "Living Room Box", "MediaServer"));
		// Announcing the same server again adds two broadcasts, but the list still holds one
		// server.
		AppRig.await("the server announced again", () -> rig.broadcasts.size() == 5);

		binder.seekTo(AppRig.BOX_SERVER);
		binder.setUrl(AppRig.BOX_RENDERER);
		AppRig.await("the removals", () -> rig.broadcasts.size() == 7);
		assertEquals("dlna.service.action.remove.dmr", rig.actions().get(6));
		assertFalse(binder.isConnected(AppRig.BOX_SERVER));
		assertNull(binder.getDeviceInfo(AppRig.BOX_SERVER));
		// One removal by uuid empties the server list, so the second announcement did not add a
		// duplicate.
		assertEquals(0, DmsDmrManager.dmsDevices.size());
		assertEquals(0, DmsDmrManager.dmrDevices.size());
	}
}
