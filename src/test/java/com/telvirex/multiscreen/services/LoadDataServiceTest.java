/*
 * Tests the EPG path in two ways. The first starts LoadDataService and registers a callback. It
 * then gives the binder the server uuid and channels 1 and 3, calls onProgress(0, 1), and checks
 * that each channel reports the programme on air now. It also checks that a raw unregister
 * transaction clears the service's callback. The second test searches the box's EPG for channel 2
 * directly, then stores the programmes, marks one as booked and deletes them through
 * DlnaDbManager.
 */
package com.telvirex.multiscreen.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.os.IBinder;
import android.os.Parcel;

import com.android.dlna.server.serverActivity;
import com.telvirex.multiscreen.business.dlna.DlnaDbManager;
import com.telvirex.multiscreen.remote.ILoadDataService;
import com.telvirex.multiscreen.remote.LoadDataCallbackStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The programme on air on each channel asked, from the box's EPG; programmes stored and read back. */
@RunWith(RobolectricTestRunner.class)
public class LoadDataServiceTest {
	/**
	 * No actions are recorded; the rig is used only to start and stop the service and for its
	 * application.
	 */
	private final AppRig rig = new AppRig();

	@After
	public void tearDown() {
		rig.stopAll();
	}

	@Test
	public void handsTheProgrammeOnAirOfEachChannelToTheCallback() throws Exception {
		LoadDataService service = rig.start(LoadDataService.class);
		// onBind returns the service's local binder, so it is cast directly with no proxy.
		ILoadDataService binder = (ILoadDataService) service.onBind(null);
		final List<String> loaded = new CopyOnWriteArrayList<String>();
		LoadDataCallbackStub callback = new LoadDataCallbackStub() {
			@Override
			public void onLoaded(int task, int channel, String title, long start, long end) {
				long now = System.currentTimeMillis();
				// True only when a title exists and the current time falls inside [start, end), so
				// each entry shows the programme on air at the moment the callback runs.
				loaded.add(task + " " + channel + " " + (title != null && start <= now && now < end));
			}
		};
		binder.registerCallback(callback);
		binder.setPath(AppRig.BOX_SERVER);
		binder.setState(1);
		binder.setState(3);
		binder.onProgress(0, 1);
		AppRig.await("both channels", () -> loaded.size() == 2);
		// Tasks 0 and 1 follow the order in which channels 1 and 3 were given.
		assertEquals("[0 1 true, 1 3 true]", loaded.toString());

		// A client that unregisters through the binder is no longer called.
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.telvirex.multiscreen.aidl.ILoadDataService");
		data.writeStrongBinder(callback.asBinder());
		// Sends the interface's second transaction code with the interface token and the
		// callback's binder, as a remote client would. The test then expects the service's
		// callback field to be null.
		binder.asBinder().transact(IBinder.FIRST_CALL_TRANSACTION + 1, data, Parcel.obtain(), 0);
		assertNull(service.callback);
	}

	@Test
	public void programmesAreStoredAndReadBack() throws Exception {
		// Search criteria for EPG items on channel 2, passed as bytes the same way as the server
		// uuid.
		String criteria = "upnp:class derivedfrom \"object.item.epgItem\" and upnp:channelID=\"2\"";
		ArrayList<?> programmes = serverActivity.searchDMS(AppRig.BOX_SERVER.getBytes(StandardCharsets.UTF_8),
				criteria.getBytes(StandardCharsets.UTF_8), 0, 0);
		// The programmes are stored under 1 and read back with the same channel 2 and 1, so the
		// row count must equal the number found.
		DlnaDbManager.insertEpgPrograms(rig.app, programmes, 1);
		Cursor c = DlnaDbManager.queryEpg(rig.app, 2, 1);
		assertEquals(programmes.size(), c.getCount());
		assertTrue(c.moveToFirst());
		// The first row's scheduled start time is what updateEpgBookStatus uses to pick the
		// programme to mark.
		long start = c.getLong(c.getColumnIndex("_scheduledStartTime"));
		c.close();

		DlnaDbManager.updateEpgBookStatus(rig.app, 2, 1, true, start);
		c = DlnaDbManager.queryEpg(rig.app, 2, 1);
		c.moveToFirst();
		// The book status is stored as the string "true".
		assertEquals("true", c.getString(c.getColumnIndex("_bookStatus")));
		c.close();
		DlnaDbManager.deleteEpg(rig.app, 2, 1);
		c = DlnaDbManager.queryEpg(rig.app, 2, 1);
		assertEquals(0, c.getCount());
		c.close();
	}
}
