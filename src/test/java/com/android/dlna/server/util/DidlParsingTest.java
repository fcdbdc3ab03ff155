/*
 * Checks the DeviceModelResolver helpers. parseMediaInfo reads the title, artist, album, class,
 * mime type and URL from DIDL-Lite. parseDeviceMap reads alternating uuid and name fields.
 * resolveIp and resolveAddress return the IP of a description URL or an address.
 */
package com.android.dlna.server.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** What the renderer reads from DIDL-Lite metadata, renderer lists and description URLs. */
@RunWith(RobolectricTestRunner.class)
public class DidlParsingTest {
	/**
	 * One item with two res elements, audio first and image second, and an &amp; entity in the
	 * title.
	 */
	private static final String DIDL = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
			+ " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
			+ "<item id=\"7\" parentID=\"0/Music\" restricted=\"1\"><dc:title>Song &amp; Dance</dc:title>"
			+ "<upnp:artist>Band</upnp:artist><upnp:album>First</upnp:album>"
			+ "<upnp:class>object.item.audioItem.musicTrack</upnp:class>"
			+ "<res protocolInfo=\"http-get:*:audio/mpeg:DLNA.ORG_PN=MP3\">http://127.0.0.1:10243/7.mp3</res>"
			+ "<res protocolInfo=\"http-get:*:image/jpeg:*\">http://127.0.0.1:10243/7.jpg</res></item></DIDL-Lite>";

	@Test
	public void itemFieldsComeFromDidl() throws Exception {
		MediaInfo info = DeviceModelResolver.parseMediaInfo(DIDL);
		assertEquals("Song & Dance", info.title);
		assertEquals("Band", info.artist);
		assertEquals("First", info.album);
		assertEquals("object.item.audioItem.musicTrack", info.objectClass);
		// The mime type is the third colon-separated field of the audio res's protocolInfo, and
		// the URL is that res's text; the image res is not used.
		assertEquals("audio/mpeg", info.mimeType);
		assertEquals("http://127.0.0.1:10243/7.mp3", info.url);
		MediaInfo bare = DeviceModelResolver.parseMediaInfo("<DIDL-Lite><item><res>u</res></item></DIDL-Lite>");
		// Without protocolInfo or upnp:class, both fields stay null.
		assertNull(bare.mimeType);
		assertNull(bare.objectClass);
	}

	@Test
	public void brokenDidlThrows() {
		try {
			// The dc:title element is never closed, so parsing throws.
			DeviceModelResolver.parseMediaInfo("<DIDL-Lite><item><dc:title>x</item>");
			fail();
		} catch (Exception expected) {
		}
	}

	@Test
	public void rendererListsAndAddressesAreRead() {
		// Uuids and names alternate, separated by \n\r. The trailing uuid-3 has no name and is
		// dropped, leaving two entries, and an empty string gives null.
		Map map = DeviceModelResolver.parseDeviceMap("uuid-1\n\rLiving room\n\ruuid-2\n\rKitchen\n\ruuid-3");
		assertEquals(2, map.size());
		assertEquals("Kitchen", map.get("uuid-2"));
		assertNull(DeviceModelResolver.parseDeviceMap(""));
		// Only the host is kept; the scheme, port and path are dropped.
		assertEquals("127.0.0.1", DeviceModelResolver.resolveIp("http://127.0.0.1:49152/desc.xml"));
		assertEquals("127.0.0.1", DeviceModelResolver.resolveAddress("127.0.0.1"));
	}
}
