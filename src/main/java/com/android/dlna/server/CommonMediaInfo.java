/*
 * Describes one media entry as public fields, each with a getter and a setter, and defines the
 * integer codes for media type, request flag and icon presence. A new instance starts with type
 * MEDIA_TYPE_NULL, no icon, empty strings, zero duration, an empty subtitle list and a fresh
 * EpgInfo. Only parentId starts null.
 */
package com.android.dlna.server;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 针对不同的媒体类型进行进一步的封装
 */
public class CommonMediaInfo {

	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_AUDIO = 0;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_PHOTOS = 1;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_VIDEO = 2;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_DIRECTTV = 3;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_NULL = -1;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_PVRREC = 4;
	/**
	 * 系统自定义的媒体类型
	 * 
	 */
	static public final int MEDIA_TYPE_EPG = 5;

	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final int MEDIA_REQUEST_FLAG_RESOURCE_SELF = 0;
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final int MEDIA_REQUEST_FLAG_ICON = 1;
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final int MEDIA_REQUEST_FLAG_SUBTITLE = 2;
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final int MEDIA_REQUEST_FLAG_DEVICEICON = 3;

	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final String MEDIA_REQUEST_FLAG_RESOURCE_SELF_STR = "";
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final String MEDIA_REQUEST_FLAG_ICON_STR = "Icon";
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final String MEDIA_REQUEST_FLAG_SUBTITLE_STR = "SubTitleCaption";
	/**
	 * 以下为系统自定义的请求标志
	 * 
	 */
	public static final String MEDIA_REQUEST_FLAG_DEVICEICON_STR = "deviceicon";

	/**
	 * 本字段用于表明资源带有图标的信息
	 * 
	 */
	static public final int MEDIA_HASICON = 0;
	/**
	 * 本字段用于表明资源没有图标的信息
	 * 
	 */
	static public final int MEDIA_NOICON = -1;

	/**
	 * 直接指示媒体类型
	 * 
	 */
	public int mediaType = MEDIA_TYPE_NULL;

	/**
	 * The only field without a default; it stays null until it is set.
	 */
	public String parentId;
	/**
	 * 请求标志
	 * 
	 */
	public int flag = 0;
	/**
	 * 是否带有图标
	 * 
	 */
	public int hasicon = MEDIA_NOICON;
	/**
	 * 定位标志
	 * 
	 */
	public String id = "";

	/**
	 * 文件路径
	 * 
	 */
	public String filePath = "";

	/**
	 * The converters fill title from the source item's title and mediaName from its display name.
	 */
	public String title = "";

	/**
	 * The converters in BrowseOrSearchResult do not fill this field, so it stays empty unless it
	 * is set directly.
	 */
	public String objectClass = "";

	public String mediaName = "";

	public String artist = "";

	public String album = "";

	/**
	 * Kept as text; the converters copy the source item's date string as it is.
	 */
	public String addedTime = "";

	/**
	 * 媒体时长
	 */
	public int duration = 0;

	/** 字幕列表 */
	public ArrayList subTitles = new ArrayList(0);

	public String getAddedTime() {
		return addedTime;
	}

	public String getAlbum() {
		return album;
	}

	public String getArtist() {
		return artist;
	}

	public int getDuration() {
		return duration;
	}

	/**
	 * Returns a per-instance EpgInfo, which is null only if setEpgInfo was given null.
	 */
	public EpgInfo getEpgInfo() {
		return epgInfo;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getFlag() {
		return flag;
	}

	/**
	 * Compare the result against MEDIA_HASICON (0) and MEDIA_NOICON (-1), the only values the
	 * converters set.
	 */
	public int getHasicon() {
		return hasicon;
	}

	public String getId() {
		return id;
	}

	public String getMediaName() {
		return mediaName;
	}

	/**
	 * Holds one of the MEDIA_TYPE_ codes; MEDIA_TYPE_NULL (-1) means the type was never set.
	 */
	public int getMediaType() {
		return mediaType;
	}

	public String getObjectClass() {
		return objectClass;
	}

	public String getParentId() {
		return parentId;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this entry.
	 */
	public List getSubTitles() {
		return subTitles;
	}

	public String getTitle() {
		return title;
	}

	public void setAddedTime(String addedTime) {
		this.addedTime = addedTime;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEpgInfo(EpgInfo epgInfo) {
		this.epgInfo = epgInfo;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setHasicon(int hasicon) {
		this.hasicon = hasicon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMediaName(String mediaName) {
		this.mediaName = mediaName;
	}

	public void setMediaType(int mediaType) {
		this.mediaType = mediaType;
	}

	public void setObjectClass(String objectClass) {
		this.objectClass = objectClass;
	}



	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/**
	 * Replaces the list reference, so a null argument makes getSubTitles return null.
	 */
	public void setSubTitles(ArrayList subTitles) {
		this.subTitles = subTitles;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** epg相关的信息 */
	public EpgInfo epgInfo = new EpgInfo();

}
