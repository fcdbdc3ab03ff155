package com.ixsato.provider.implementdvb;

import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.ixsato.provider.implementEpg.DvbChannelUtils;
import com.ixsato.provider.implementEpg.DvbEpgUtils;
import com.ixsato.provider.model.ChannelInfo;
import com.ixsato.provider.model.DeviceEventInfo;
import com.ixsato.provider.model.EpgProgramInfo;
import com.ixsato.provider.model.MediaFileInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The homeshare provider keeps the network media servers and their files. */
@RunWith(RobolectricTestRunner.class)
public class DvbMediaProviderTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = context.getContentResolver();

	/**
	 * Builds a file whose url, title, display name and object id all come from name. mediaType
	 * chooses the typed list it shows in, as the first test asserts: 1 goes to images, 2 to audio,
	 * 3 to video and 4 to pvr.
	 */
	private static MediaFileInfo file(String dms, String name, int mediaType) {
		MediaFileInfo f = new MediaFileInfo();
		f.setUrl("http://127.0.0.1:10243/" + name);
		f.setTitle(name);
		f.setDisplayName(name);
		f.setDmsUuid(dms);
		f.setObjectId(name);
		f.setContentType("0");
		f.setObjectClass("object.item");
		f.setMediaType(mediaType);
		f.setArtist("artist " + name);
		f.setAlbum("album " + name);
		f.setPhotoAlbum("camera");
		return f;
	}

	/**
	 * Registering an existing uuid again is how the tests simulate a server coming back, either at
	 * the same address or at a new one.
	 */
	private void register(String uuid, String ip, String state) {
		DmsRegistrar.registerDms(context, new DeviceEventInfo("box " + uuid, uuid, ip, state, "dms", null, true));
	}

	private ArrayList<String> titles(String path) {
		ArrayList<String> titles = new ArrayList<String>();
		// Sorting by title keeps the list assertions stable, and because the projection has only
		// title, column 0 is that title.
		Cursor c = resolver.query(Uri.parse("content://homeshare/" + path), new String[] { "title" }, null, null, "title");
		while (c.moveToNext())
			titles.add(c.getString(0));
		c.close();
		return titles;
	}

	/**
	 * path may carry a query string, such as "audio?limit=2", which Uri.parse keeps as part of the
	 * URI.
	 */
	private int count(String path, String selection, String[] args) {
		Cursor c = resolver.query(Uri.parse("content://homeshare/" + path), null, selection, args, null);
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void serversAndFilesAreStoredQueriedByTypeUpdatedAndDeleted() {
		register("dms-a", "127.0.0.2", "Connected");
		DvbMediaUtils.insertFiles(context, new MediaFileInfo[] { file("dms-a", "photo.jpg", 1),
				file("dms-a", "song.mp3", 2), file("dms-a", "clip.mp4", 3), file("dms-a", "news.ts", 4) });

		// Four files from one server are still expected to give just one server row.
		assertEquals(1, count("none/media_dms", "dms_uuid=?", new String[] { "dms-a" }));
		assertEquals("[photo.jpg]", titles("images").toString());
		assertEquals("[song.mp3]", titles("audio").toString());
		assertEquals("[clip.mp4]", titles("video").toString());
		assertEquals("[news.ts]", titles("pvr").toString());
		assertEquals(4, count("file", null, null));

		// A server that is no longer connected keeps its files but leaves the typed lists.
		ContentValues state = new ContentValues();
		// Any state other than "Connected" is expected to take the server's files out of the typed
		// lists while the rows stay in file.
		state.put("connect_state", "DisConnected");
		resolver.update(Uri.parse("content://homeshare/none/media_dms"), state, "dms_uuid='dms-a'", null);
		assertEquals(0, titles("audio").size());
		assertEquals(4, count("file", null, null));

		// Deleting the server row is expected to delete its four files as well.
		resolver.delete(Uri.parse("content://homeshare/none/media_dms"), "dms_uuid=?", new String[] { "dms-a" });
		assertEquals(0, count("none/media_dms", null, null));
		assertEquals(0, count("file", null, null));
	}

	@Test
	public void aServerWhoseAddressChangedLosesItsOldFiles() {
		register("dms-a", "127.0.0.2", "Connected");
		register("dms-b", "127.0.0.3", "Connected");
		DvbMediaUtils.insertFiles(context, new MediaFileInfo[] { file("dms-a", "a.mp3", 2), file("dms-b", "b.mp3", 2) });

		// Registering again at the same address keeps a.mp3 listed.
		register("dms-a", "127.0.0.2", "Connected");
		assertEquals("[a.mp3, b.mp3]", titles("audio").toString());

		// A new address for dms-a is expected to drop a.mp3 while leaving b.mp3 from dms-b.
		register("dms-a", "127.0.0.4", "Connected");
		assertEquals("[b.mp3]", titles("audio").toString());
		assertEquals(1, count("none/media_dms", "dms_uuid=? and dms_ip=?", new String[] { "dms-a", "127.0.0.4" }));
		ArrayList<String> exclude = new ArrayList<String>();
		exclude.add("dms-b");
		// The selection built from a list holding only dms-b is expected to match no file row now
		// that a.mp3 is gone.
		assertEquals(0, count("file", DvbMediaUtils.buildExcludeSelection(exclude), null));
	}

	@Test
	public void filesAreUpsertedByPathDeletedBySelectionAndLimited() {
		register("dms-a", "127.0.0.2", "Connected");
		DvbMediaUtils.insertFiles(context, new MediaFileInfo[] { file("dms-a", "a.mp3", 2), file("dms-a", "b.mp3", 2),
				file("dms-a", "c.mp3", 2) });
		// Reusing the name gives the same url and object id, so the insert is expected to replace
		// a.mp3 and leave three rows with one retitled a2.mp3.
		MediaFileInfo again = file("dms-a", "a.mp3", 2);
		again.setTitle("a2.mp3");
		DvbMediaUtils.insertFiles(context, new MediaFileInfo[] { again });
		assertEquals("[a2.mp3, b.mp3, c.mp3]", titles("audio").toString());
		// The limit parameter caps the result at 2 of the 3 rows.
		assertEquals(2, count("audio?limit=2", null, null));

		resolver.delete(Uri.parse("content://homeshare/file"), "title=?", new String[] { "b.mp3" });
		assertEquals("[a2.mp3, c.mp3]", titles("audio").toString());
	}

	@Test
	public void bulkInsertOnTheServerPathRegistersEachServer() {
		ContentValues a = new ContentValues();
		a.put("dms_uuid", "dms-a");
		a.put("dms_ip", "127.0.0.2");
		ContentValues b = new ContentValues();
		b.put("dms_uuid", "dms-b");
		b.put("dms_ip", "127.0.0.3");
		// Neither row sets connect_state, yet each one counts, so the return value is 2 and there
		// are two server rows.
		assertEquals(2, resolver.bulkInsert(Uri.parse("content://homeshare/none/media_dms"), new ContentValues[] { a, b }));
		assertEquals(2, count("none/media_dms", null, null));
	}

	@Test
	public void guideProgrammesAndChannelsAreKeptAndBooked() {
		// The second argument is the channel that the later selections find as _channelID 5 for
		// News and 6 for Film.
		EpgProgramInfo news = new EpgProgramInfo("News", 5);
		news.setDateOffset(0);
		news.setStartTime(1000L);
		news.setEndTime(2000L);
		news.setAppointPlay("false");
		news.setAppointRecord("false");
		EpgProgramInfo film = new EpgProgramInfo("Film", 6);
		film.setDateOffset(0);
		DvbEpgUtils.insertPrograms(context, new EpgProgramInfo[] { news, film });
		ChannelInfo one = new ChannelInfo();
		one.setChannelIndex(10);
		one.setChannelName("One");
		one.setServiceId(5);
		one.setDmsUuid("dms-a");
		// The channel is expected under _channelId 5, which is its service id, not its index 10.
		DvbChannelUtils.insertChannels(context, new ChannelInfo[] { one });

		ContentValues booked = new ContentValues();
		booked.put("_bookStatus", "true");
		// The selection quotes each value as a literal, and channel, date offset and start time
		// together match News only.
		resolver.update(Uri.parse("content://homeshare/epg"), booked,
				"_channelID = \"5\" and _dateOffset = \"0\" and _scheduledStartTime = \"1000\"", null);
		Cursor c = resolver.query(Uri.parse("content://homeshare/epg"), null, "_channelID = \"5\"", null, null);
		c.moveToFirst();
		assertEquals("News", c.getString(c.getColumnIndex("_programTitle")));
		assertEquals("true", c.getString(c.getColumnIndex("_bookStatus")));
		assertEquals(2000L, c.getLong(c.getColumnIndex("_scheduledEndTime")));
		c.close();
		assertEquals(1, count("livetv", "dms_uuid = ? and _channelId = 5", new String[] { "dms-a" }));

		// Deleting channel 6 removes Film and leaves one row.
		resolver.delete(Uri.parse("content://homeshare/epg"), "_channelID = \"6\"", null);
		assertEquals("[News]", titlesOf("epg", "_programTitle").toString());
	}

	/**
	 * Has no sort order, which is fine because only one programme is left to read.
	 */
	private ArrayList<String> titlesOf(String path, String column) {
		ArrayList<String> titles = new ArrayList<String>();
		Cursor c = resolver.query(Uri.parse("content://homeshare/" + path), new String[] { column }, null, null, null);
		while (c.moveToNext())
			titles.add(c.getString(0));
		c.close();
		return titles;
	}
}
