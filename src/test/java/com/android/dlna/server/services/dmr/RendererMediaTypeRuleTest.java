/*
 * Runs the renderer service under Robolectric and pushes items to it through setAvTransportUri and
 * play, then reads the action of the activity it starts. The upnp:class in the DIDL metadata
 * selects a video, picture or music player. Metadata that cannot be read still starts the video
 * player with the given URI. An unknown class or null metadata leaves the current media unchanged.
 */
package com.android.dlna.server.services.dmr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** Which player the renderer starts for a pushed item, from its DIDL class, and with bad metadata. */
@RunWith(RobolectricTestRunner.class)
public class RendererMediaTypeRuleTest {
	private ServiceController<DlnaDmrService> controller;
	private DlnaDmrService renderer;

	@Before
	public void start() {
		// Builds a new service for each test and destroys it afterwards.
		controller = Robolectric.buildService(DlnaDmrService.class).create();
		renderer = controller.get();
	}

	@After
	public void stop() {
		controller.destroy();
	}

	private static String didl(String upnpClass) {
		// Builds a one-item DIDL in which only the class varies. Its res URL differs from the
		// pushed one, and the tests check that the pushed URL becomes the current media.
		return "<DIDL-Lite xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
				+ "<item><dc:title>t</dc:title><upnp:class>" + upnpClass + "</upnp:class>"
				+ "<res protocolInfo=\"http-get:*:x/y:*\">http://127.0.0.1/ignored</res></item></DIDL-Lite>";
	}

	/** The action of the player started for the item, or null when none is started. */
	private String push(String url, String metadata) {
		renderer.setAvTransportUri(url, metadata);
		renderer.play("1");
		// getNextStartedActivity takes the oldest started activity off Robolectric's queue, so
		// each push reads the activity started after the earlier ones were taken.
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return started == null ? null : started.getAction();
	}

	@Test
	public void theItemClassChoosesThePlayer() {
		assertEquals("com.obbetia.intent.action.ext.netvideoplayerhubimpl",
				push("http://127.0.0.1/a.mp4", didl("object.item.videoItem.movie")));
		assertEquals("com.obbetia.intent.action.ext.netpictureplayerhubimpl",
				push("http://127.0.0.1/b.jpg", didl("object.item.imageItem.photo")));
		assertEquals("com.obbetia.intent.action.ext.netmusicplayerhubimpl",
				push("http://127.0.0.1/c.mp3", didl("object.item.audioItem.musicTrack")));
		assertEquals("http://127.0.0.1/c.mp3", renderer.getCurrentMediaInfo().getUrl());
	}

	@Test
	public void unreadableMetadataPlaysTheUriAsVideoAndUnknownClassesPlayNothingNew() {
		// This DIDL is not well formed, yet the push still starts the video player and makes d.ts
		// the current URL.
		assertEquals("com.obbetia.intent.action.ext.netvideoplayerhubimpl", push("http://127.0.0.1/d.ts", "<DIDL-Lite><item></DIDL-Lite>"));
		assertEquals("http://127.0.0.1/d.ts", renderer.getCurrentMediaInfo().getUrl());
		// A text item class starts nothing new and the current URL stays d.ts; null metadata below
		// does the same.
		renderer.setAvTransportUri("http://127.0.0.1/e.txt", didl("object.item.textItem"));
		assertEquals("http://127.0.0.1/d.ts", renderer.getCurrentMediaInfo().getUrl());
		renderer.setAvTransportUri("http://127.0.0.1/f.mp3", null);
		assertEquals("http://127.0.0.1/d.ts", renderer.getCurrentMediaInfo().getUrl());
	}
}
