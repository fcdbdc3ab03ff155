/*
 * Tests the media-server service over a content provider registered under the media authority.
 * setUp fills it with three audio rows (one pointing at a file that does not exist), album art, a
 * picture and a video, and sets the default zone to UTC. The main test starts the server through
 * its binder and counts media through the private jniWormhole field. It then browses the virtual
 * folders with paging, searches with criteria and resolves an object id to a file path, before
 * stopping the server. Other tests cover starting and stopping by broadcast, a video name without
 * a dot, and ids and types that get no answer.
 */
package com.android.dlna.server.services.dms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.mediastore.MediaStoreStandIn;
import com.android.dlna.server.Action;
import com.android.dlna.server.BrowseArgs;
import com.android.dlna.server.BrowseOrSearchResult;
import com.android.dlna.server.CommonMediaInfo;
import com.android.dlna.server.FolderSubItemInfo;
import com.android.dlna.server.RequestResult;
import com.android.dlna.server.services.dms.mediasource.MediaSourceArgs;
import com.android.dlna.server.services.dms.virtualdir.VirtualDirManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.TimeZone;

/** The phone as a media server shares the device's audio, pictures and video. */
@RunWith(RobolectricTestRunner.class)
public class DlnaDmsBaseDataServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ServiceController<DlnaDmsBaseDataService> controller;
	private DlnaDmsBaseDataService service;
	private File song;
	private File art;
	/**
	 * Saved before setUp switches the default zone to UTC for the date strings, and restored
	 * afterwards.
	 */
	private TimeZone zone;

	private File file(String name, byte[] bytes) throws Exception {
		File f = folder.newFile(name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(bytes);
		out.close();
		return f;
	}

	/**
	 * Takes column names and values in alternating order and expects an even count, since
	 * keyValues[i + 1] is read for every name.
	 */
	private static void insert(Uri uri, Object... keyValues) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < keyValues.length; i += 2) {
			// Every value is stored as its string form, so a File becomes its path.
			values.put((String) keyValues[i], String.valueOf(keyValues[i + 1]));
		}
		RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values);
	}

	@Before
	public void shareSomeMedia() throws Exception {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		// The provider is registered before any insert, so the MediaStore URIs below reach it.
		Robolectric.buildContentProvider(MediaStoreStandIn.class).create("media");
		song = file("song.mp3", new byte[] { 1, 2, 3 });
		// This modification time becomes the track's added time; in UTC, 97445000 ms is
		// 1970-01-02T03:04:05Z.
		song.setLastModified(97445000L);
		art = file("cover.jpg", new byte[] { 9, 8, 7, 6 });
		// Never created, so the deleted.mp3 row points at a file that does not exist.
		File gone = new File(folder.getRoot(), "deleted.mp3");
		insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", 5, "_data", song, "title", "Song",
				"_display_name", "song.mp3", "artist", "Band", "album", "First", "album_id", 3, "duration", 215480);
		insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", 6, "_data", gone, "title", "Gone",
				"_display_name", "deleted.mp3", "artist", "Band", "album", "First", "album_id", 4, "duration", 1000);
		insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_id", 7, "_data", file("b.mp3", new byte[1]), "title",
				"Bare", "_display_name", "b.mp3", "artist", "Solo", "album", "Second", "album_id", 4, "duration", 2000);
		// Art id 3 matches Song's album_id only. Bare has album_id 4, and no art row has that id.
		insert(Uri.parse("content://media/external/audio/albumart"), "_id", 3, "_data", art);
		insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id", 11, "_data", file("p.jpg", new byte[2]),
				"title", "Picture", "_display_name", "p.jpg", "datetaken", 0);
		insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", 21, "_data", file("clip.mp4", new byte[3]),
				"title", "Clip", "_display_name", "clip.mp4", "duration", 5400999, "datetaken", 97445000L);

		controller = Robolectric.buildService(DlnaDmsBaseDataService.class).create();
		service = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
		TimeZone.setDefault(zone);
	}

	/** The native library asks the media server for counts through its callback root. */
	private String countThroughNativeSide(int mediaType) throws Exception {
		// Reads the private jniWormhole field by reflection and calls syncCall with a
		// GetMediaTypeCountEx action. The reply is read back from the same action's Count value.
		Field f = DlnaDmsBaseDataService.class.getDeclaredField("jniWormhole");
		f.setAccessible(true);
		Action action = new Action();
		action.putActionName("GetMediaTypeCountEx");
		action.putValue("MediaType", String.valueOf(mediaType));
		((DmsJniWormhole) f.get(service)).syncCall(action);
		return action.value("Count");
	}

	private static BrowseOrSearchResult browse(String objectId, int start, int count) {
		BrowseArgs args = new BrowseArgs();
		args.object_id = objectId;
		args.starting_index = start;
		args.requested_count = count;
		return VirtualDirManager.browse(args);
	}

	@Test
	public void sharesMediaStoreAnsweringBrowseSearchCountsAndRequests() throws Exception {
		// Binding with an empty Intent gives the DmsService interface. start sets dmsStarted, and
		// getStatus then returns a uuid.
		DmsService dms = DmsServiceStub.asInterface(service.onBind(new Intent()));
		dms.start();
		assertTrue(service.dmsStarted);
		assertTrue(DeviceId.isValidUuid(dms.getStatus()));

		// Rows are counted, whether or not their file is still there.
		assertEquals("3", countThroughNativeSide(CommonMediaInfo.MEDIA_TYPE_AUDIO));
		assertEquals("1", countThroughNativeSide(CommonMediaInfo.MEDIA_TYPE_PHOTOS));
		assertEquals("1", countThroughNativeSide(CommonMediaInfo.MEDIA_TYPE_VIDEO));

		BrowseOrSearchResult root = browse("0", 0, 10);
		// The root has six folders and 0/Music comes first. A page starting at index 2 with count
		// 2 begins with 0/Video.
		assertEquals(6, root.folderList.size());
		FolderSubItemInfo music = (FolderSubItemInfo) root.folderList.get(0);
		assertEquals("0/Music", music.id);
		// A client pages through the folders.
		BrowseOrSearchResult page = browse("0", 2, 2);
		assertEquals(2, page.folderList.size());
		assertEquals("0/Video", ((FolderSubItemInfo) page.folderList.get(0)).id);

		BrowseOrSearchResult tracks = browse("0/Music", 0, 10);
		// Music lists two tracks though three audio rows are counted, so the row whose file is
		// missing is left out.
		assertEquals(2, tracks.mediaList.size());
		CommonMediaInfo track = (CommonMediaInfo) tracks.mediaList.get(0);
		assertEquals("5", track.id);
		assertEquals("Song", track.title);
		assertEquals("song.mp3", track.mediaName);
		assertEquals("First", track.album);
		assertEquals("Band", track.artist);
		// Durations are in whole seconds, truncated: 215480 ms gives 215, and the video's 5400999
		// gives 5400.
		assertEquals(215, track.duration);
		assertEquals(song.getPath(), track.filePath);
		assertEquals("1970-01-02T03:04:05Z", track.addedTime);
		// Song has album art through album_id 3; Bare, the second track, has none.
		assertEquals(CommonMediaInfo.MEDIA_HASICON, track.hasicon);
		assertEquals(CommonMediaInfo.MEDIA_NOICON, ((CommonMediaInfo) tracks.mediaList.get(1)).hasicon);
		// Paging inside a folder works too: index 1 with count 1 gives the second track, id 7.
		assertEquals("7", ((CommonMediaInfo) browse("0/Music", 1, 1).mediaList.get(0)).id);

		MediaSourceArgs search = new MediaSourceArgs();
		search.setMediaType(CommonMediaInfo.MEDIA_TYPE_VIDEO);
		search.setSearchCriteria("upnp:class derivedfrom \"object.item.videoItem\"");
		search.setRequestedCount(10);
		BrowseOrSearchResult videos = VirtualDirManager.search(search);
		assertEquals("Clip", ((CommonMediaInfo) videos.mediaList.get(0)).title);
		assertEquals(5400, ((CommonMediaInfo) videos.mediaList.get(0)).duration);
		// A search answers the media that meet its criteria only.
		search.setMediaType(CommonMediaInfo.MEDIA_TYPE_AUDIO);
		// Title contains bar matches Bare despite the capital B. The album branch matches nothing,
		// and Song is left out.
		search.setSearchCriteria("upnp:class derivedfrom \"object.item.audioItem\" and (dc:title contains \"bar\" or upnp:album = \"x\")");
		BrowseOrSearchResult bare = VirtualDirManager.search(search);
		assertEquals(1, bare.mediaList.size());
		assertEquals("Bare", ((CommonMediaInfo) bare.mediaList.get(0)).title);

		MediaSourceArgs request = new MediaSourceArgs();
		request.setMediaType(CommonMediaInfo.MEDIA_TYPE_AUDIO);
		request.setObjectId(track.id);
		// The track's object id resolves to a file-path source pointing at song.mp3.
		RequestResult file = VirtualDirManager.handleRequest(request);
		assertEquals(RequestResult.MEDIA_SOURCE_TYPE_FILEPATH, file.mediaSourceType);
		assertEquals(song.getPath(), file.filePath);

		dms.stop();
		assertFalse(service.dmsStarted);
	}

	@Test
	public void theShareStateBroadcastStartsAndStopsTheServer() {
		// A true sharestate_param starts the server. Idling the main looper lets the receiver run
		// before the check.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("dlna_server.DlnaShareFileServer.SETSHARESTATE").putExtra("sharestate_param", true));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(service.dmsStarted);
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("dlna_server.DlnaShareFileServer.SETSHARESTATE").putExtra("sharestate_param", false));
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertFalse(service.dmsStarted);
	}

	@Test
	public void aVideoWhoseNameHasNoDotIsShared() throws Exception {
		// A video named home, with no extension, is listed along with clip.mp4.
		insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_id", 22, "_data", file("home", new byte[3]),
				"title", "Home", "_display_name", "home", "duration", 1000, "datetaken", 0);
		VirtualDirManager.getInstance(service);
		assertEquals(2, browse("0/Video", 0, 10).mediaList.size());
	}

	@Test
	public void unknownIdsAndTypesAreNotServed() {
		VirtualDirManager.getInstance(service);
		// An unknown folder id gives null. So do an object id that is not a row id and media type
		// 9.
		assertNull(browse("0/Nothing", 0, 10));
		MediaSourceArgs request = new MediaSourceArgs();
		request.setMediaType(CommonMediaInfo.MEDIA_TYPE_AUDIO);
		request.setObjectId("Song");
		assertNull(VirtualDirManager.handleRequest(request));
		request.setMediaType(9);
		assertNull(VirtualDirManager.handleRequest(request));
	}
}
