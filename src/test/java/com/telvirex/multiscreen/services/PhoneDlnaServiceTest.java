package com.telvirex.multiscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.dmc.DlnaDmcService;
import com.android.dlna.server.services.dmc.DmcClient;
import com.telvirex.multiscreen.business.dlna.DeviceSelection;
import com.telvirex.multiscreen.business.dlna.ResourceRegistry;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;
import com.telvirex.multiscreen.remote.IIxsaToService;
import com.telvirex.multiscreen.remote.PhoneDlnaCallbackStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Pair with the box's renderer by its code, keep the pairing, restore it, tell the screens. */
@RunWith(RobolectricTestRunner.class)
public class PhoneDlnaServiceTest {
	private final AppRig rig = new AppRig();

	@After
	public void tearDown() {
		rig.stopAll();
		// The registry is a per-application singleton that outlives the test, so the box renderer
		// is removed here and a later test does not find it already registered.
		ResourceRegistry.getInstance(rig.app).removeByUuid(AppRig.BOX_RENDERER);
		DeviceSelection.setCurrentUser(null);
		DeviceSelection.setCurrentDevice(null);
	}

	/** Records the callbacks as the screens get them. */
	static final class Screen extends PhoneDlnaCallbackStub {
		/**
		 * A thread-safe list, since callbacks may arrive off the test thread; assertions read it
		 * by position, so each index is the order of arrival.
		 */
		final List<String> events = new CopyOnWriteArrayList<String>();
		public void start() { events.add("pairDialog"); }
		public void onNext(String s) { events.add("next " + s); }
		public void onStop() { events.add("retry"); }
		public void onResume(String s) { events.add("dmsRemoved " + s); }
		public void onPause() { events.add("search"); }
		public void onInfo(String uuid, String label) { events.add("paired " + uuid + " " + label); }
		/**
		 * Recorded as "dmrAdded": true on a first arrival, false when the renderer is restored
		 * from a stored pairing (see the two assertions below).
		 */
		public void onReady(boolean pairable) { events.add("dmrAdded " + pairable); }
		public void setSize(int result, int type) { events.add("result " + result + " " + type); }
		public void onDeviceEvent(String uuid, String name, String ip, String type) { events.add("dmsAdded " + uuid); }
		public void onError(String uuid) { events.add("dmrRemoved " + uuid); }
		public void onDuration(String s) { events.add("tvFinished " + s); }
		public void onComplete() { events.add("waiting"); }
	}

	private Intent dmrAdded() {
		return new Intent("dlna.service.action.add.dmr").putExtra("dlna.service.add.dmr.uuid", AppRig.BOX_RENDERER)
				.putExtra("dlna.service.add.dmr.name", "Living Room Box").putExtra("dlna.service.add.dmr.ip", "127.0.0.1");
	}

	@Test
	public void pairsByCodeKeepsAndRestoresThePairing() throws Exception {
		rig.start(DlnaDmcService.class);
		rig.bind(DmcClient.getInstance());
		DmcClient.getInstance().startDmc();
		// Clearing the stored pairing makes the first arrival report pairable true.
		DlnaPrefs.clearPairedDmr(rig.app);
		PhoneDlnaService service = rig.start(PhoneDlnaService.class);
		IIxsaToService binder = (IIxsaToService) service.onBind(null);
		Screen screen = new Screen();
		binder.registerCallback(screen);

		rig.app.sendBroadcast(dmrAdded());
		AppRig.idle();
		assertEquals("dmrAdded true", screen.events.get(0));
		// The pair code is the registry entry's type field for the box renderer.
		int code = ResourceRegistry.getInstance(rig.app).getByUuid(AppRig.BOX_RENDERER).type;
		AppRig.await("the box to show the pair code", () -> !SetTopBox.get().pairings().isEmpty());
		assertEquals("NEWPAIR digital dmc " + code, SetTopBox.get().pairings().get(0));

		// Pairing by uuid reports the uuid and the renderer's ip to the screen, and stores both
		// uuid and code in the preferences.
		binder.setSource(AppRig.BOX_RENDERER);
		assertEquals("paired " + AppRig.BOX_RENDERER + " 127.0.0.1", screen.events.get(1));
		assertEquals(AppRig.BOX_RENDERER, DlnaPrefs.getPairedDmrUuid(rig.app));
		assertEquals(AppRig.BOX_RENDERER, binder.getDeviceName());
		assertEquals(code, DlnaPrefs.getPairedDmrNumber(rig.app));
		// After pairing, the box gets a second message, OLDPAIR, with the same code.
		AppRig.await("the box to get the pair code", () -> SetTopBox.get().pairings().size() == 2);
		assertEquals("OLDPAIR digital dmc " + code, SetTopBox.get().pairings().get(1));

		// The renderer goes and comes back: the stored pairing is restored, with its code.
		rig.app.sendBroadcast(new Intent("dlna.service.action.remove.dmr")
				.putExtra("dlna.service.remove.dmr.extra.uuid", AppRig.BOX_RENDERER));
		AppRig.idle();
		// The current user is cleared so the assertion below shows the restore set it again.
		DeviceSelection.setCurrentUser(null);
		rig.app.sendBroadcast(dmrAdded());
		AppRig.idle();
		assertEquals("dmrRemoved " + AppRig.BOX_RENDERER, screen.events.get(2));
		assertEquals("dmrAdded false", screen.events.get(3));
		assertEquals(AppRig.BOX_RENDERER, DeviceSelection.getCurrentUser());
		assertEquals("127.0.0.1", DeviceSelection.getCurrentDevice());
		// The restored entry keeps the stored code as its type.
		assertTrue(ResourceRegistry.getInstance(rig.app).hasType(code));
	}
}
