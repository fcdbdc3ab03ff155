/*
 * Plain mutable holder for one media item's index, title, artist, location, size, duration and
 * album art.
 */
package com.telvirex.multiscreen.publics.epg;

/**
 *
 * MediaInfo, Media information.
 *
 */
public final class MediaInfo {
	public int index;
	public String title;
	public String artist;
	public String url;
	public Long size;
	public Long duration;
	public String albumArtUri;
}
