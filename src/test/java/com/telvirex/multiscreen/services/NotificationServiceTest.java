package com.telvirex.multiscreen.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.android.dlna.server.box.SetTopBox;
import com.android.dlna.server.services.remoteCtler.DlnaRemoteCtlerService;
import com.telvirex.multiscreen.publics.utils.DlnaPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.Arrays;
import java.util.List;

/** The notification's volume and channel buttons send their keys to the paired box; repair restarts input. */
@RunWith(RobolectricTestRunner.class)
public class NotificationServiceTest {
	private final AppRig rig = new AppRig();
	private ServiceController<NotificationService> notification;

	@After
	public void tearDown() {
		notification.destroy();
		rig.stopAll();
	}

	private List<Integer> keys() {
		return SetTopBox.get().keys();
	}

	private void press(String action, final int key) throws Exception {
		final int before = keys().size();
		rig.app.sendBroadcast(new Intent(action));
		AppRig.await(action, () -> keys().size() > before);
		Thread.sleep(300);
		AppRig.idle();
		assertEquals("one key a press " + keys(), before + 1, keys().size());
		assertEquals(key, (int) keys().get(keys().size() - 1));
	}

	@Test
	public void buttonsSendTheirKeysToTheBox() throws Exception {
		DlnaPrefs.savePairedDmr(rig.app, "Living Room Box", 1, AppRig.BOX_RENDERER, "127.0.0.1");
		rig.start(DlnaRemoteCtlerService.class);
		// The main screen starts the service again each time it comes to the front.
		notification = Robolectric.buildService(NotificationService.class).create().startCommand(0, 1).startCommand(0, 2);
		NotificationManager manager = (NotificationManager) rig.app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).getAllNotifications().size());

		// Keys go through once the box's remote control service is found and selected.
		AppRig.await("the box's remote control", () -> {
			rig.app.sendBroadcast(new Intent("add_volume"));
			return !keys().isEmpty();
		});
		Thread.sleep(300);
		AppRig.idle();
		press("sub_volume", 114);
		press("add_channel", 103);
		press("sub_channel", 108);
		assertEquals(Arrays.asList(114, 103, 108), keys().subList(keys().size() - 3, keys().size()));

		// Repair stops input control and starts it again a second later; keys go through again.
		rig.app.sendBroadcast(new Intent("repair"));
		AppRig.idle();
		final int before = keys().size();
		AppRig.await("keys after the repair", () -> {
			rig.app.sendBroadcast(new Intent("add_channel"));
			return keys().size() > before;
		});
		assertEquals(103, (int) keys().get(keys().size() - 1));
	}
}
