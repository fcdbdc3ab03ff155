package com.ixsato.provider.implementEpg;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.EpgProgramInfo;

/**
 * Stores EPG programmes in the homeshare provider (content://homeshare/epg).
 */
public final class DvbEpgUtils {
	private DvbEpgUtils() {
	}

	public static int insertPrograms(Context context, EpgProgramInfo[] programs) {
		ContentValues[] values = new ContentValues[programs.length];
		for (int i = 0; i < programs.length; i++) {
			values[i] = programs[i].toValues();
		}
		return context.getContentResolver().bulkInsert(Uri.parse("content://homeshare/epg"), values);
	}
}
