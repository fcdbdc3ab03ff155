package com.telvirex.multiscreen.business.dlna;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.ixsato.provider.model.DeviceEventInfo;
import com.telvirex.multiscreen.services.AppRig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Search the box's media server by type, browse a container; results stored, counted, announced. */
@RunWith(RobolectricTestRunner.class)
public class DmsResourceFetcherTest {
	/**
	 * The receiver listens only for these four actions, so rig.broadcasts holds just the fetcher's
	 * announcements, in the order they arrive.
	 */
	private final AppRig rig = new AppRig("dlna.action.add.dms", "add.dms.empty", "add.dms.tv", "add.dms.tv.finish");

	@After
	public void tearDown() {
		// dmsDevices is static, so without clearing it the Living Room Box server would still be
		// there in the next test.
		DmsDmrManager.dmsDevices.clear();
	}

	/**
	 * Collects one column from every row the provider returns for the selection, sorted by title
	 * so the list can be compared as a string, and closes the cursor before returning.
	 */
	private List<String> column(Uri uri, String selection, String column) {
		List<String> values = new ArrayList<String>();
		Cursor c = rig.app.getContentResolver().query(uri, null, selection, null, "title");
		while (c.moveToNext()) {
			values.add(c.getString(c.getColumnIndex(column)));
		}
		c.close();
		return values;
	}

	@Test
	public void searchesBrowsesStoresAndCounts() throws Exception {
		DmsDmrManager.addDms(AppRig.device(AppRig.BOX_SERVER, "Living Room Box", "MediaServer"));
		DlnaDbManager.insertDvbEntry(rig.app,
				new DeviceEventInfo("Living Room Box", AppRig.BOX_SERVER, "127.0.0.1", "Connected", null, null, true));
		DmsResourceFetcher fetcher = DmsResourceFetcher.getInstance(rig.app);

		// The broadcast that follows carries this same type, 3, as its extra. The test then finds
		// three titles in the audio table and a count of 3 for type 3.
		fetcher.searchResource(3);
		AppRig.await("the audio", () -> rig.broadcasts.size() == 1);
		Intent done = rig.broadcasts.get(0);
		assertEquals("dlna.action.add.dms", done.getAction());
		assertEquals(3, done.getIntExtra("add.dms.extra.type", -1));
		assertEquals(3, ResourceCounter.sumActiveCounts(3));
		List<String> titles = column(Uri.parse("content://homeshare/audio"), null, "title");
		// The order is alphabetical because column() sorts the query by title.
		assertEquals("[Evening Tune, Morning Jingle, Quay Live]", titles.toString());

		// The TV's own channels: asked by the paired renderer's uuid, stored in the live TV table.
		fetcher.searchResourceOnDevice(AppRig.BOX_RENDERER);
		AppRig.await("the channels", () -> rig.broadcasts.size() == 2);
		assertEquals("add.dms.tv.finish", rig.broadcasts.get(1).getAction());
		// The channels were asked for by the renderer's uuid but are read back under the server's
		// uuid.
		Cursor channels = DlnaDbManager.queryLiveTvByUuid(rig.app, AppRig.BOX_SERVER);
		assertEquals(3, channels.getCount());
		channels.close();

		// Browsing object id "0" is announced with type 0 and stores the root's children, Music
		// among them, with dlna_parent_id '0'.
		fetcher.browseByObjectId(AppRig.BOX_SERVER, "0");
		AppRig.await("the root containers", () -> rig.broadcasts.size() == 3);
		assertEquals(0, rig.broadcasts.get(2).getIntExtra("add.dms.extra.type", -1));
		assertTrue(column(Uri.parse("content://homeshare/file"), "dlna_parent_id = '0'", "title").contains("Music"));
	}
}
