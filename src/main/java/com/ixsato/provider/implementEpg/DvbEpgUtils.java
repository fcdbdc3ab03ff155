package com.ixsato.provider.implementEpg;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.EpgProgramInfo;

public final class DvbEpgUtils {

	/**
	 * Writes the programmes in one bulkInsert to the guide URI. Booked and recorded flags are kept
	 * as the text the app gives ("true"/"false").
	 */
	public static void insertPrograms(Context context, EpgProgramInfo[] programs) {
		if (programs != null) {
			ContentValues[] cvs = new ContentValues[programs.length];
			for (int i = 0; i < programs.length; i++) {
				EpgProgramInfo p = programs[i];
				ContentValues cv = new ContentValues();
				cv.put("_programTitle", p.programTitle());
				cv.put("_channelID", p.channelId());
				cv.put("_channelName", p.channelName());
				cv.put("_dateOffset", p.dateOffset());
				cv.put("_description", p.description());
				cv.put("_scheduledStartTime", p.startTime());
				cv.put("_scheduledEndTime", p.endTime());
				cv.put("_bookStatus", p.appointPlay());
				cv.put("_recordStatus", p.appointRecord());
				cvs[i] = cv;
			}
			context.getContentResolver().bulkInsert(Uri.parse("content://homeshare/epg"), cvs);
		}
	}
}
