/*
 * Copies what DLNA media servers report into the homeshare content provider. It turns DlnaItemInfo
 * lists into channel, EPG and media-file records and passes them to the provider helper classes in
 * one batch per call, and it offers queries, updates and deletes keyed by server UUID, channel and
 * day offset. Numeric fields that arrive as strings go through decodeInt or decodeLong, and
 * booleans are stored as "true"/"false" text. insertChannels hands out channel indexes from the
 * static channelIdCounter, and both live-TV deletes reset it to 0. The delete methods catch and
 * print provider exceptions; queries and updates let them propagate.
 */
package com.telvirex.multiscreen.business.dlna;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.android.dlna.server.DlnaItemInfo;
import com.ixsato.provider.implementEpg.DvbChannelUtils;
import com.ixsato.provider.implementEpg.DvbEpgUtils;
import com.ixsato.provider.implementdvb.DmsRegistrar;
import com.ixsato.provider.implementdvb.DvbMediaUtils;
import com.ixsato.provider.model.ChannelInfo;
import com.ixsato.provider.model.DeviceEventInfo;
import com.ixsato.provider.model.EpgProgramInfo;
import com.ixsato.provider.model.MediaFileInfo;

import java.util.ArrayList;
import java.util.Calendar;

public final class DlnaDbManager {

	/**
	 * Next channel index to hand out. It grows by each batch size and returns to 0 after any
	 * live-TV delete, so batches of 3 and then 2 channels get indexes 0–2 and then 3–4.
	 */
	public static int channelIdCounter = 0;

	/**
	 * Integer.decode accepts decimal, hex with 0x or # and octal with a leading 0, so "0x1F" gives
	 * 31 and "010" gives 8. Null, empty, non-numeric or out-of-range input gives 0, so a stored 0
	 * cannot be told apart from a failed parse.
	 */
	private static int decodeInt(String value) {
		int result = 0;
		try {
			result = Integer.decode(value);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * Same rules as decodeInt but for long; used for the EPG start and end times, which may not
	 * fit in an int.
	 */
	private static long decodeLong(String value) {
		long result = 0;
		try {
			result = Long.decode(value);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	/**
	 * The UUID is bound as a selection argument, not pasted into the SQL; the caller owns the
	 * returned cursor and must close it.
	 */
	public static Cursor queryDmsByUuid(Context mContext, String dms_uuid) {
		Cursor cursor = null;
		String condition = "dms_uuid  = ?";
		String[] conditionParams = new String[1];
		conditionParams[0] = dms_uuid;
		Uri uri = Uri.parse("content://homeshare/none/media_dms");

		cursor = mContext.getContentResolver().query(uri, null, condition,
				conditionParams, null);
		return cursor;
	}

	/**
	 * A null selection removes every media_dms row, not just one server's.
	 */
	public static void deleteDmsMedia(Context mContext) {
		String condition = null;
		String[] conditionParams = null;
		Uri uri = Uri.parse("content://homeshare/none/media_dms");
		try
		{
			mContext.getContentResolver().delete(uri, condition,
					conditionParams);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Makes the same DmsRegistrar call as insertDvbRecord.
	 */
	public static void insertDvbEntry(Context mContext, DeviceEventInfo info) {
		DmsRegistrar.registerDms(mContext, info);
	}

	private static String booleanToString(boolean value) {
		if (value)
			return "true";
		else
			return "false";
	}

	/**
	 * Returns at most one video row: the one at position index among the rows passing the
	 * selection DvbMediaUtils builds from the ids. The appended text closes a parenthesis and
	 * opens a new one so the SQL gains "limit 1 offset (index)"; for example, index 2 yields the
	 * third matching row.
	 */
	public static Cursor queryVideosByIds(Context mContext,
			String[] videoArrayIds, int index) {
		Cursor cursor = null;
		Uri uri = Uri.parse("content://homeshare/video");

		ArrayList<String> list = new ArrayList<String>();
		int size = videoArrayIds.length;
		// The array is copied into a list because the selection builder takes a list.
		for (int i = 0; i < size; i++) {
			list.add(videoArrayIds[i]);
		}
		String condition = DvbMediaUtils.buildExcludeSelection(list);

		condition += ") limit 1 offset (" + index;
		cursor = mContext.getContentResolver().query(uri, null, condition, null,
				null);
		return cursor;
	}

	/**
	 * A null selection removes every row under the file URI, for all servers.
	 */
	public static void deleteAllFiles(Context mContext) {
		String condition = null;
		String[] conditionParams = null;
		Uri uri = Uri.parse("content://homeshare/file");
		try
		{
			mContext.getContentResolver().delete(uri, condition,
					conditionParams);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Removes only the file rows of the given server; other servers' files remain.
	 */
	public static void deleteFilesByUuid(Context mContext, String dms_uuid) {
		String condition = " dms_uuid = ?";
		String[] conditionParams = new String[] { dms_uuid };
		Uri uri = Uri.parse("content://homeshare/file");
		try
		{
			mContext.getContentResolver().delete(uri, condition,
					conditionParams);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Same one-row-at-offset pattern as queryVideosByIds, applied to the pvr URI.
	 */
	public static Cursor queryPvrByIds(Context mContext, String[] pvrArrayIds,
			int index) {
		Cursor cursor = null;
		Uri uri = Uri.parse("content://homeshare/pvr");
		ArrayList<String> list = new ArrayList<String>();
		int size = pvrArrayIds.length;
		for (int i = 0; i < size; i++) {
			list.add(pvrArrayIds[i]);
		}
		String condition = DvbMediaUtils.buildExcludeSelection(list);
		condition += ") limit 1 offset (" + index;
		cursor = mContext.getContentResolver().query(uri, null, condition, null,
				null);
		return cursor;
	}

	/**
	 * Removes every channel row, and the shared counter restarts at 0.
	 */
	public static void deleteLiveTv(Context mContext) {
		deleteLiveTv(mContext, null, null);
	}

	/**
	 * Only this server's channels are removed, but channelIdCounter is still reset to 0.
	 */
	public static void deleteLiveTvByUuid(Context mContext, String dms_uuid) {
		deleteLiveTv(mContext, "dms_uuid = ?", new String[] { dms_uuid });
	}

	/** Deletes the matching channels and starts their numbering again. */
	private static void deleteLiveTv(Context mContext, String condition, String[] conditionParams) {
		Uri uri = Uri.parse("content://homeshare/livetv");
		try
		{
			mContext.getContentResolver().delete(uri, condition,
					conditionParams);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Runs even when the delete threw, because the catch above absorbs the failure.
		channelIdCounter = 0;
	}

	/**
	 * The caller owns the returned cursor of this server's channel rows and must close it.
	 */
	public static Cursor queryLiveTvByUuid(Context mContext, String dms_uuid) {
		Cursor cursor = null;
		Uri uri = Uri.parse("content://homeshare/livetv");
		String condition = "dms_uuid = ?";
		String[] conditionParams = new String[] { dms_uuid };
		cursor = mContext.getContentResolver().query(uri, null, condition,
				conditionParams, null);
		return cursor;
	}

	/**
	 * Selects one channel's programs for one day offset, with the values quoted into the SQL text
	 * rather than bound.
	 */
	public static Cursor queryEpg(Context mContext, int channelId, int dateOffset)
	{
		Cursor cursor = null;
		Uri uri = Uri.parse("content://homeshare/epg");
		String selection = "_channelID" + " = "
				+ "\""
				+ channelId
				+ "\""
				+ " and " + "_dateOffset" + " = " + "\""
				+ dateOffset + "\"";
		// For today (offset 0) only programs whose scheduled end is later than the current time in
		// milliseconds are kept, so finished programs drop out; other offsets return the whole
		// day.
		if (dateOffset == 0)
		{
			Long currentTime = Calendar.getInstance().getTimeInMillis();
			selection += " and " + "_scheduledEndTime" + " > "
					+ "\"" + currentTime + "\"";
		}
		cursor = mContext.getContentResolver().query(uri, null, selection,
				null, null);

		return cursor;
	}

	/**
	 * Builds one EpgProgramInfo per item from its epgInfo, tags it with dateOffset, and inserts
	 * the batch in one call. Every element must be a DlnaItemInfo, or the cast throws before
	 * anything is inserted.
	 */
	public static void insertEpgPrograms(Context mContext, ArrayList itemList,
			int dateOffset)
	{
		ArrayList<EpgProgramInfo> epgArray = new ArrayList<EpgProgramInfo>();
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			DlnaItemInfo programInfo = (DlnaItemInfo) itemList.get(i);
			String programTitle = programInfo.epgInfo.getProgramTitle();
			// A channel ID that cannot be parsed becomes 0, which files the program under channel
			// 0.
			int channelId = decodeInt(programInfo.epgInfo.getChannelID());
			EpgProgramInfo epgInfo = new EpgProgramInfo(programTitle, channelId);
			epgInfo.setAppointPlay(booleanToString(programInfo.epgInfo.isAppointPlay()));
			epgInfo.setAppointRecord(booleanToString(programInfo.epgInfo.isAppointRecord()));
			epgInfo.setChannelName(programInfo.epgInfo.getChannelName());
			epgInfo.setDateOffset(dateOffset);
			epgInfo.setDescription(programInfo.epgInfo.getDescription());
			epgInfo.setStartTime(decodeLong(programInfo.epgInfo.getScheduledStartTime()));
			epgInfo.setEndTime(decodeLong(programInfo.epgInfo.getScheduledEndTime()));
			epgArray.add(epgInfo);
		}
		DvbEpgUtils
				.insertPrograms(
						mContext,
						epgArray
								.toArray(new EpgProgramInfo[0]));
	}

	/**
	 * A program is identified by channel, day offset and exact start time together; if none
	 * matches, no row changes. The flag is written as "true"/"false" text.
	 */
	public static void updateEpgBookStatus(Context mContext, int channelId,
			int dateOffset, boolean bookStatus, long startTime) {
		Uri uri = Uri.parse("content://homeshare/epg");
		String condition = "_channelID" + " = " + "\""
				+ channelId + "\"" + " and " + "_dateOffset"
				+ " = " + "\"" + dateOffset + "\"" + " and "
				+ "_scheduledStartTime" + " = " + "\""
				+ startTime + "\"";
		ContentValues values = new ContentValues();
		values.put("_bookStatus", booleanToString(bookStatus));
		mContext.getContentResolver().update(uri, values, condition, null);
	}

	/**
	 * Uses the same three-part match as updateEpgBookStatus but writes _recordStatus.
	 */
	public static void updateEpgRecordStatus(Context mContext, int channelId,
			int dateOffset, boolean recordStatus, long startTime) {
		Uri uri = Uri.parse("content://homeshare/epg");
		String condition = "_channelID" + " = " + "\""
				+ channelId + "\"" + " and " + "_dateOffset"
				+ " = " + "\"" + dateOffset + "\"" + " and "
				+ "_scheduledStartTime" + " = " + "\""
				+ startTime + "\"";
		ContentValues values = new ContentValues();
		values.put("_recordStatus",
				booleanToString(recordStatus));
		mContext.getContentResolver().update(uri, values, condition, null);
	}

	/**
	 * Removes all programs of one channel for one day offset; failures are printed, not thrown.
	 */
	public static void deleteEpg(Context mContext, int channelId, int dateOffset)
	{
		Uri uri = Uri.parse("content://homeshare/epg");
		String condition = "_channelID" + " = " + "\""
				+ channelId + "\"" + " and " + "_dateOffset"
				+ " = " + "\"" + dateOffset + "\"";
		try
		{
			mContext.getContentResolver().delete(uri, condition, null);
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}

	public static void insertDvbRecord(Context mContext, DeviceEventInfo info) {
		DmsRegistrar.registerDms(mContext, info);
	}

	/**
	 * Gives each item the next channel index, takes the service id from the item id after its
	 * first 11 characters, and tags the server UUID. For example, with the counter at 5, three
	 * items get 5, 6 and 7 and the counter becomes 8.
	 */
	public static void insertChannels(Context mContext, ArrayList itemList,
			String uuid)
	{
		ArrayList<ChannelInfo> channelArray = new ArrayList<ChannelInfo>();
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			DlnaItemInfo channelInfo = (DlnaItemInfo) itemList.get(i);
			ChannelInfo epgInfo = new ChannelInfo();
			Log.d("DlnaDBManager", "insertChannels start liveTvInfo.id = "
					+ channelInfo.id);
			epgInfo.setChannelIndex(channelIdCounter + i);
			epgInfo.setChannelName(channelInfo.title);
			// An id shorter than 11 characters throws here before anything is inserted; an id of
			// exactly 11 characters, or one with a non-numeric tail, gives service id 0.
			epgInfo.setServiceId(decodeInt(channelInfo.id.substring(11)));
			epgInfo.setDmsUuid(uuid);

			Log.d("DlnaDBManager", "insertChannels end liveTvInfo.id = "
					+ channelInfo.id);
			channelArray.add(epgInfo);
		}
		// The counter advances before the insert call, so these indexes stay used even if the
		// insert fails.
		channelIdCounter += size;
		DvbChannelUtils
				.insertChannels(
						mContext,
						channelArray
								.toArray(new ChannelInfo[0]));
	}

	/**
	 * Inserts only items whose class is exactly videoBroadcast, as media type 4, and returns how
	 * many were inserted. Together with insertVideoItems, every video item goes to exactly one of
	 * the two methods. A null objectclass throws.
	 */
	public static int insertVideoBroadcasts(Context mContext, ArrayList itemList,
			String uuid) {
		ArrayList<MediaFileInfo> videoArray = new ArrayList<MediaFileInfo>();
		int size = itemList.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			DlnaItemInfo liveTvInfo = (DlnaItemInfo) itemList.get(i);
			if (!liveTvInfo.objectclass
					.equals("object.item.videoItem.videoBroadcast")) {

				continue;
			}
			MediaFileInfo videoInfo = new MediaFileInfo();
			videoInfo.setTitle(liveTvInfo.title);
			videoInfo.setUrl(liveTvInfo.res);
			videoInfo.setDisplayName(liveTvInfo.title);
			// Duration and size are parsed as ints, so a size of "3000000000" exceeds the int
			// range and is stored as 0.
			videoInfo.setDuration(decodeInt(liveTvInfo.duration));
			videoInfo.setAlbumArtUri(liveTvInfo.albumarturi);
			videoInfo.setSize(decodeInt(liveTvInfo.size));
			videoInfo.setMediaType(4);
			videoInfo.setObjectId(liveTvInfo.id);
			videoInfo.setObjectClass(liveTvInfo.objectclass);
			videoInfo.setDmsUuid(uuid);
			videoArray.add(videoInfo);
			count++;
		}
		DvbMediaUtils.insertFiles(mContext,
				videoArray.toArray(new MediaFileInfo[0]));
		return count;
	}

	/**
	 * The complement of insertVideoBroadcasts: every item except broadcasts is stored as media
	 * type 3, and the count of those is returned.
	 */
	public static int insertVideoItems(Context mContext, ArrayList itemList,
			String uuid) {
		ArrayList<MediaFileInfo> videoArray = new ArrayList<MediaFileInfo>();
		int size = itemList.size();
		int count = 0;
		for (int i = 0; i < size; i++) {
			DlnaItemInfo videoItem = (DlnaItemInfo) itemList.get(i);
			if (videoItem.objectclass
					.equals("object.item.videoItem.videoBroadcast")) {

				continue;
			}
			MediaFileInfo videoInfo = new MediaFileInfo();
			videoInfo.setTitle(videoItem.title);
			videoInfo.setUrl(videoItem.res);
			videoInfo.setDisplayName(videoItem.title);
			videoInfo.setDuration(decodeInt(videoItem.duration));
			videoInfo.setAlbumArtUri(videoItem.albumarturi);
			videoInfo.setSize(decodeInt(videoItem.size));
			videoInfo.setMediaType(3);
			videoInfo.setObjectId(videoItem.id);
			videoInfo.setObjectClass(videoItem.objectclass);
			videoInfo.setDmsUuid(uuid);
			videoArray.add(videoInfo);
			count++;
		}
		DvbMediaUtils.insertFiles(mContext,
				videoArray.toArray(new MediaFileInfo[0]));
		return count;
	}

	/**
	 * Stores every item as media type 1 without filtering by class; description, date taken and
	 * resolution are set to empty text, and the album-art URI becomes the thumbnail.
	 */
	public static void insertImageItems(Context mContext, ArrayList itemList,
			String uuid) {
		ArrayList<MediaFileInfo> imageArray = new ArrayList<MediaFileInfo>();
		int size = itemList.size();
		for (int i = 0; i < size; i++) {
			DlnaItemInfo imageItem = (DlnaItemInfo) itemList.get(i);
			MediaFileInfo imageInfo = new MediaFileInfo();
			imageInfo.setTitle(imageItem.title);
			imageInfo.setDisplayName(imageItem.title);
			imageInfo.setDescription("");
			imageInfo.setDateTaken("");
			imageInfo.setResolution("");
			imageInfo.setSize(decodeInt(imageItem.size));
			imageInfo.setThumbnailUri(imageItem.albumarturi);
			imageInfo.setUrl(imageItem.res);
			imageInfo.setPhotoAlbum(imageItem.album);
			imageInfo.setMediaType(1);
			imageInfo.setObjectId(imageItem.id);
			imageInfo.setObjectClass(imageItem.objectclass);
			imageInfo.setDmsUuid(uuid);
			imageArray.add(imageInfo);
		}
		DvbMediaUtils.insertFiles(mContext,
				imageArray.toArray(new MediaFileInfo[0]));
	}

	/**
	 * Stores every item as media type 2 with an empty genre; no class filtering is applied.
	 */
	public static void insertAudioItems(Context mContext, ArrayList itemList,
			String uuid) {
		ArrayList<MediaFileInfo> audioArray = new ArrayList<MediaFileInfo>();
		int size = itemList.size();
		for (int i = 0; i < size; i++)
		{
			DlnaItemInfo audioItem = (DlnaItemInfo) itemList.get(i);
			MediaFileInfo audioInfo = new MediaFileInfo();
			audioInfo.setAlbum(audioItem.album);
			audioInfo.setAlbumArtUri(audioItem.albumarturi);
			audioInfo.setArtist(audioItem.artist);
			audioInfo.setGenre("");
			audioInfo.setUrl(audioItem.res);
			audioInfo.setTitle(audioItem.title);
			audioInfo.setDisplayName(audioItem.title);
			audioInfo.setDuration(decodeInt(audioItem.duration));
			audioInfo.setMediaType(2);
			audioInfo.setObjectId(audioItem.id);
			audioInfo.setObjectClass(audioItem.objectclass);
			audioInfo.setDmsUuid(uuid);
			audioArray.add(audioInfo);
		}
		DvbMediaUtils.insertFiles(mContext,
				audioArray.toArray(new MediaFileInfo[0]));
	}

	/**
	 * A null or empty list returns at once without calling the insert. If every item is skipped,
	 * an empty batch is still passed to insertFiles.
	 */
	public static void insertFilteredItems(Context mContext, ArrayList itemList,
			String uuid, String contentType) {
		ArrayList<MediaFileInfo> audioArray = new ArrayList<MediaFileInfo>();
		if (itemList == null || itemList.size() == 0)
			return;
		int size = itemList.size();
		for (int i = 0; i < size; i++)
		{
			int mediaType = -1;
			DlnaItemInfo audioItem = (DlnaItemInfo) itemList.get(i);
			// "Directtv" must match exactly, while "PvrRec" and "Epg" match in any letter case.
			if ("Directtv".equals(audioItem.title)
					|| "PvrRec".equalsIgnoreCase(audioItem.title)
					|| "Epg".equalsIgnoreCase(audioItem.title)) {

				continue;
			}
			MediaFileInfo audioInfo = new MediaFileInfo();
			audioInfo.setTitle(audioItem.title);
			audioInfo.setUrl(audioItem.res);

			audioInfo.setObjectClass(audioItem.objectclass);
			String objectclass = audioItem.objectclass;
			// Audio classes map to 2, video classes (including broadcasts) to 3, image classes to
			// 1 and a storage folder to 5. Any other class, or a null one, keeps -1; for example,
			// object.container.album gives -1.
			if (objectclass != null) {
				if (objectclass.equals("object.item.audioItem")
						|| objectclass.equals("object.item.audioItem.musicTrack"))
				{
					mediaType = 2;
				} else if (objectclass.equals("object.item.videoItem")
						|| objectclass.equals("object.item.videoItem.movie")
						|| objectclass.equals("object.item.videoItem.videoBroadcast"))
				{
					mediaType = 3;
				} else if (objectclass.equals("object.item.imageItem")
						|| objectclass.equals("object.item.imageItem.photo"))
				{
					mediaType = 1;
				} else if (objectclass.equals("object.container.storageFolder")) {
					mediaType = 5;
				}
			}
			audioInfo.setMediaType(mediaType);
			audioInfo.setObjectId(audioItem.id);
			audioInfo.setContentType(contentType);
			audioInfo.setDmsUuid(uuid);
			audioInfo.setAlbum(audioItem.album);
			audioInfo.setArtist(audioItem.artist);
			audioInfo.setAlbumArtUri(audioItem.albumarturi);
			audioArray.add(audioInfo);
			Log.v("manager", "title = " + audioItem.title + ",album="
					+ audioItem.album + ",album url=" + audioItem.albumarturi);
		}
		DvbMediaUtils.insertFiles(mContext,
				audioArray.toArray(new MediaFileInfo[0]));
	}
}
