package com.telvirex.multiscreen.business.dlna;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Reads whether the user chose a media server for the search: its row of the homeshare provider's
 * media_dms table, where the check_state column holds "true" or "false".
 */
public final class DmsCheckStore {
	private DmsCheckStore() {
	}

	public static Cursor query(Context context, String name) {
		return context.getContentResolver().query(Uri.parse("content://homeshare/none/media_dms"),
				new String[] { "check_state" }, "dms_friendly_name = ?", new String[] { name }, null);
	}
}
