package com.ixsato.provider.implementdvb;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.MediaFileInfo;

import java.util.ArrayList;

public final class DvbMediaUtils {

	public static String buildExcludeSelection(ArrayList<String> excludeUuids) {
		String sExclude = "";
		if (excludeUuids == null || excludeUuids.size() == 0) {
			// Null or empty input yields the single comparison dms_uuid!="", with nothing to join.
			sExclude = "dms_uuid" + "!=" + "\"\"";
		} else {
			// Conditions are joined with and: ["a","b"] gives dms_uuid!="a" and dms_uuid!="b". A
			// uuid a"b is written as "a""b".
			for (int j = 0; j < excludeUuids.size(); j++) {
				// double embedded quotes so a uuid cannot end the quoted value
				String uuid = String.valueOf(excludeUuids.get(j)).replace("\"", "\"\"");
				if (j == 0)
					sExclude = "dms_uuid" + "!=" + "\""
							+ uuid + "\"";
				else
					sExclude += (" and " + "dms_uuid" + "!="
							+ "\"" + uuid + "\"");
			}
		}

		return sExclude;
	}

	public static void insertFiles(Context context, MediaFileInfo[] fileInfos) {

		if (fileInfos != null) {

			// cvs is index-aligned with fileInfos, and all rows go out in a single bulkInsert
			// call. A null array sends nothing.
			ContentValues[] cvs = new ContentValues[fileInfos.length];
			for (int i = 0; i < fileInfos.length; i++) {
				MediaFileInfo fInfo = fileInfos[i];
				ContentValues cv = new ContentValues();
				cv.put("_data", fInfo.path());
				cv.put("_size", fInfo.size());
				cv.put("title", fInfo.title());
				cv.put("_display_name", fInfo.displayName());
				cv.put("dms_uuid", fInfo.dmsUuid());
				cv.put("dlna_id", fInfo.dlnaId());
				cv.put("dlna_parent_id", fInfo.dlnaParentId());
				cv.put("dlna_objectclass", fInfo.dlnaObjectClass());
				cv.put("media_type", fInfo.mediaType());
				cv.put("bucket_display_name", fInfo.bucketDisplayName());
				cv.put("mini_thumb_magic", fInfo.miniThumbMagic());	
				cv.put("resolution", fInfo.resolution());
				cv.put("album_url", fInfo.albumUrl());
				cv.put("album_artist", fInfo.albumArtist());
				cv.put("duration", fInfo.duration());
				cv.put("artist", fInfo.artist());
				cv.put("album", fInfo.album());
				cvs[i] = cv;
			}
			try {
				context.getContentResolver().bulkInsert(Uri.parse("content://homeshare/file"), cvs);
			} catch (Exception e) {
			// Resolver failures are printed and swallowed, so the caller is never told whether
			// rows were stored.
			e.printStackTrace();
			}

		}

	}
}
