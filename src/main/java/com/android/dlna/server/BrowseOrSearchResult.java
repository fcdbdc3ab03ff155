/*
 * Collects a browse or search result. Folders are added one at a time through addFolder. Media
 * items arrive as MediaItemInfo objects in dmsMedias, and copyFromeDmsMediasToJniMedias turns them
 * into CommonMediaInfo entries in mediaList. Each converter copies the shared fields plus the
 * extras for its kind, and totalMatches is left to the caller.
 */
package com.android.dlna.server;

import com.android.dlna.server.services.dms.mediasource.MediaItemInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * @function 浏览或搜索结果的数据结构
 */
public class BrowseOrSearchResult {
	/**
	 * 搜索到的结果数量
	 */
	public int totalMatches = 0;
	/**
	 * 搜索到的结果列表,不包含文件夹
	 */
	public ArrayList mediaList = new ArrayList();
	/**
	 * 搜索到的文件夹列表
	 */
	public ArrayList folderList = new ArrayList();

	public ArrayList dmsMedias;

	/**
	 * Copies the fields the media sources fill: id, title, display name, album, artist and date.
	 */
	private CommonMediaInfo creatMusic(MediaItemInfo itemInfo) {
		CommonMediaInfo media = new CommonMediaInfo();
		media.mediaType = itemInfo.getType();
		media.parentId = itemInfo.getParentId();
		media.id = itemInfo.getId();
		media.filePath = itemInfo.getPath();
		media.title = itemInfo.getTitle();
		media.mediaName = itemInfo.getDisplayName();

		// Directories are marked as having an icon, and other items as having none.
		media.hasicon = itemInfo.isDirectory() ? CommonMediaInfo.MEDIA_HASICON
				: CommonMediaInfo.MEDIA_NOICON;
		media.album = itemInfo.getAlbum();
		media.artist = itemInfo.getArtist();
		// Duration is copied here and for video, but not for pictures.
		media.duration = itemInfo.getDuration();
		media.addedTime = itemInfo.getDate();
		return media;
	}

	private CommonMediaInfo creatPicture(MediaItemInfo itemInfo) {
		CommonMediaInfo media = new CommonMediaInfo();
		media.mediaType = itemInfo.getType();
		media.parentId = itemInfo.getParentId();
		media.id = itemInfo.getId();
		media.filePath = itemInfo.getPath();
		media.title = itemInfo.getTitle();
		media.mediaName = itemInfo.getDisplayName();

		media.hasicon = itemInfo.isDirectory() ? CommonMediaInfo.MEDIA_HASICON
				: CommonMediaInfo.MEDIA_NOICON;

		media.addedTime = itemInfo.getDate();
		return media;
		
	}

	private CommonMediaInfo creatPvr(MediaItemInfo itemInfo) {
		// PVR recordings reuse the video fields; mediaType still comes from the item, so these
		// entries keep MEDIA_TYPE_PVRREC.
		return creatVideo(itemInfo);
	}

	private CommonMediaInfo creatVideo(MediaItemInfo itemInfo) {

		CommonMediaInfo media = new CommonMediaInfo();
		media.mediaType = itemInfo.getType();
        media.parentId = itemInfo.getParentId();
		media.id = itemInfo.getId();
		media.filePath = itemInfo.getPath();
		media.title = itemInfo.getTitle();
		media.mediaName = itemInfo.getDisplayName();

		media.hasicon = itemInfo.isDirectory() ? CommonMediaInfo.MEDIA_HASICON
				: CommonMediaInfo.MEDIA_NOICON;

		media.duration = itemInfo.getDuration();

		media.addedTime = itemInfo.getDate();

		// The item's children become the subtitle list.
		media.subTitles = itemInfo.getChildren();
		return  media;

	}

	public void addFolder(FolderSubItemInfo info) {
		folderList.add(info);
	}

	public void copyFromeDmsMediasToJniMedias() {
		if (dmsMedias == null) {
			return;
		}
		// mediaList is not cleared here, so a second call appends the same items again. A null
		// dmsMedias makes the call a no-op.
		for (Iterator iterator = dmsMedias.iterator(); iterator.hasNext();) {
			MediaItemInfo itemInfo = (MediaItemInfo) iterator.next();
			switch (itemInfo.getType()) {
			case CommonMediaInfo.MEDIA_TYPE_AUDIO:
				mediaList.add(creatMusic(itemInfo));
				break;
			case CommonMediaInfo.MEDIA_TYPE_PHOTOS:
				mediaList.add(creatPicture(itemInfo));
				break;
			case CommonMediaInfo.MEDIA_TYPE_VIDEO:
				mediaList.add(creatVideo(itemInfo));
				break;
			case CommonMediaInfo.MEDIA_TYPE_PVRREC:
				mediaList.add(creatPvr(itemInfo));
				break;
			// Types without a converter, such as MEDIA_TYPE_DIRECTTV and MEDIA_TYPE_EPG, are
			// skipped.
			default:
				break;
			}

		}

	}


}
