package com.android.dlna.server.util;

import android.content.Context;
import android.os.Build;
import android.util.Xml;

import com.android.a.a.timeout.device.DeviceId;
import com.android.dlna.server.services.uuid.UuidStore;
import com.telvirex.multiscreen.publics.utils.LocalIpUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * This device's DLNA identity (names, uuids, address) and the parsing of what the native side
 * hands over: DIDL-Lite metadata, renderer lists and description URLs.
 */
public final class DeviceModelResolver {
	private static final Random random = new Random();

	/** Reads the device model; returns it so a caller may log it. */
	public static String init() {
		return Build.MODEL;
	}

	public static String getServerName() {
		return Build.MODEL + " media server";
	}

	public static String getDeviceName() {
		return Build.MODEL;
	}

	/** The media server's uuid ("0000"); see getUuid. */
	public static String getLocalUuid(Context context, String tag) {
		return getUuid(context, tag);
	}

	/**
	 * Loads the uuid saved for the tag, or makes one "444c4e41-5653-<code>-<tag>-<suffix>" and
	 * saves it, so the device keeps its identity across starts.
	 */
	public static String getUuid(Context context, String tag) {
		String uuid = UuidStore.loadLocalUuid(context, tag);
		if (!DeviceId.isValidUuid(uuid)) {
			String code = "a1" + (UuidStore.checkPvr() ? "06" : "02");
			String suffix = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			uuid = new DeviceId(code, tag, suffix).toUuid();
			UuidStore.saveLocalUuid(uuid, context, tag);
		}
		return uuid;
	}

	public static String getLocalIpAddress() {
		return LocalIpUtils.getLocalIp();
	}

	public static String getLocalAddress() {
		return LocalIpUtils.getLocalIp();
	}

	/**
	 * What MediaDeviceInfo keeps as the device's model: its host, which the app hands on as the
	 * device's ip (pairing label, keep-alive and remote-control address).
	 */
	public static String resolve(String address) {
		return resolveIp(address);
	}

	/** The host of a description URL such as http://host:port/desc.xml; a bare host is kept. */
	public static String resolveIp(String url) {
		if (url == null || url.indexOf("://") < 0) {
			return url;
		}
		try {
			return new URI(url).getHost();
		} catch (Exception e) {
			return url;
		}
	}

	public static String resolveAddress(String url) {
		return resolveIp(url);
	}

	/** Reads the first item of a DIDL-Lite document. */
	public static MediaInfo parseMediaInfo(String didl) throws Exception {
		MediaInfo info = new MediaInfo();
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(new StringReader(didl));
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			String name = parser.getName();
			if (name.equals("res")) {
				String protocolInfo = parser.getAttributeValue(null, "protocolInfo");
				if (info.mimeType == null && protocolInfo != null) {
					String[] parts = protocolInfo.split(":");
					if (parts.length > 2) {
						info.mimeType = parts[2];
					}
				}
				String text = parser.nextText();
				if (info.url == null) {
					info.url = text.trim();
				}
			} else if (name.equals("dc:title")) {
				info.title = parser.nextText();
			} else if (name.equals("upnp:artist")) {
				info.artist = parser.nextText();
			} else if (name.equals("upnp:album")) {
				info.album = parser.nextText();
			} else if (name.equals("upnp:class")) {
				info.objectClass = parser.nextText().trim();
			}
		}
		return info;
	}

	/** "uuid\n\rname\n\ruuid\n\rname..." to uuid -> name; null when there is no pair. */
	public static Map parseDeviceMap(String list) {
		if (list == null) {
			return null;
		}
		String[] parts = list.split("\n\r");
		Map map = new LinkedHashMap();
		for (int i = 0; i + 1 < parts.length; i += 2) {
			map.put(parts[i], parts[i + 1]);
		}
		return map.isEmpty() ? null : map;
	}

	/** A fresh pairing code. */
	public static int nextId() {
		return random.nextInt(100000);
	}
}
