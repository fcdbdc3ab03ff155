package com.ixsato.provider.implementEpg;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.ChannelInfo;

/**
 * Stores live TV channels in the homeshare provider (content://homeshare/livetv).
 */
public final class DvbChannelUtils {
	private DvbChannelUtils() {
	}

	public static int insertChannels(Context context, ChannelInfo[] channels) {
		ContentValues[] values = new ContentValues[channels.length];
		for (int i = 0; i < channels.length; i++) {
			values[i] = channels[i].toValues();
		}
		return context.getContentResolver().bulkInsert(Uri.parse("content://homeshare/livetv"), values);
	}
}
