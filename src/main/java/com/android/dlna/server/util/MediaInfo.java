package com.android.dlna.server.util;

/**
 * One item of DIDL-Lite metadata as the renderer reads it (see DeviceModelResolver.parseMediaInfo).
 */
public final class MediaInfo {
	public String url;
	public String title;
	public String artist;
	public String mimeType;
	public String album;
	public String objectClass;
}
