/*
 * Turns channels into ContentValues rows and hands the whole batch to the homeshare live TV table
 * in a single bulkInsert call.
 */
package com.ixsato.provider.implementEpg;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.ixsato.provider.model.ChannelInfo;

public final class DvbChannelUtils {

	/** Writes the channels in one bulkInsert to the live TV URI. */
	public static void insertChannels(Context context, ChannelInfo[] channels) {
		// A null array writes nothing, while a null element would throw NullPointerException at
		// its first accessor.
		if (channels != null) {
			ContentValues[] cvs = new ContentValues[channels.length];
			for (int i = 0; i < channels.length; i++) {
				ChannelInfo c = channels[i];
				ContentValues cv = new ContentValues();
				cv.put("_index", c.channelIndex());
				cv.put("_title", c.channelName());
				// serviceId is stored under the _channelId column.
				cv.put("_channelId", c.serviceId());
				cv.put("dms_uuid", c.dmsUuid());
				cvs[i] = cv;
			}
			context.getContentResolver().bulkInsert(Uri.parse("content://homeshare/livetv"), cvs);
		}
	}
}
