/*
 * Mutable holder of one media file from a network server: setters fill it and record-style getters
 * read it back, sometimes under another name. For example, path returns url, dlnaId returns
 * objectId and bucketDisplayName returns photoAlbum. albumUrl chooses between two stored URIs at
 * the moment it is read.
 */
package com.ixsato.provider.model;

/**
 * One media file of a network media server, filled by the app with setters and written to the
 * homeshare provider through the record-style getters.
 */
public class MediaFileInfo {
	private String url;
	/**
	 * An int, so it can hold values only up to Integer.MAX_VALUE; it is 0 until setSize runs.
	 */
	private int size;
	private String title;
	private String displayName;
	private String dmsUuid;
	private String objectId;
	private String contentType;
	private String objectClass;
	/**
	 * A numeric kind code, stored as given and 0 until set.
	 */
	private int mediaType;
	private String photoAlbum;
	private String albumArtUri;
	private String thumbnailUri;
	private String resolution;
	private int duration;
	private String artist;
	private String album;
	private String description;
	private String genre;
	private String dateTaken;
	private String albumArtist;
	private String miniThumbMagic;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDmsUuid(String dmsUuid) {
		this.dmsUuid = dmsUuid;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setPhotoAlbum(String photoAlbum) {
		this.photoAlbum = photoAlbum;
	}

	public void setAlbumArtUri(String albumArtUri) {
		this.albumArtUri = albumArtUri;
	}

	public void setThumbnailUri(String thumbnailUri) {
		this.thumbnailUri = thumbnailUri;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setGenre(String genre) {
		this.genre = genre;
	}

	public void setDateTaken(String dateTaken) {
		this.dateTaken = dateTaken;
	}

	/**
	 * Returns the url that setUrl stored, under the name path.
	 */
	public String path() {
		return url;
	}

	public int size() {
		return size;
	}

	public String title() {
		return title;
	}

	public String displayName() {
		return displayName;
	}

	public String dmsUuid() {
		return dmsUuid;
	}

	/**
	 * Returns the objectId given to setObjectId.
	 */
	public String dlnaId() {
		return objectId;
	}

	public String dlnaParentId() {
		return contentType;
	}

	public String dlnaObjectClass() {
		return objectClass;
	}

	public int mediaType() {
		return mediaType;
	}

	/**
	 * Returns the photoAlbum given to setPhotoAlbum.
	 */
	public String bucketDisplayName() {
		return photoAlbum;
	}

	public String resolution() {
		return resolution;
	}

	public int duration() {
		return duration;
	}

	public String artist() {
		return artist;
	}

	public String album() {
		return album;
	}

	public String albumArtist() {
		return albumArtist;
	}

	public String miniThumbMagic() {
		return miniThumbMagic;
	}

	/** The album art of a track, else the thumbnail of a picture or video. */
	public String albumUrl() {
		// Example: with albumArtUri "a" and thumbnailUri "t" it returns "a"; with albumArtUri null
		// it returns "t"; with both null it returns null. Because the choice is made on each call,
		// setting albumArtUri later changes the result.
		return albumArtUri != null ? albumArtUri : thumbnailUri;
	}
}
