package com.ixsato.provider.model;

import android.content.ContentValues;

/**
 * One programme of a channel's EPG, as a row of the homeshare provider's epg table.
 */
public class EpgProgramInfo {
	private final ContentValues values = new ContentValues();

	public EpgProgramInfo(String title, int channelId) {
		values.put("_programTitle", title);
		values.put("_channelID", channelId);
	}

	public void setAppointPlay(String booked) {
		values.put("_bookStatus", booked);
	}

	public void setAppointRecord(String recording) {
		values.put("_recordStatus", recording);
	}

	public void setChannelName(String name) {
		values.put("_channelName", name);
	}

	/** The day of the programme: 0 today, 1 tomorrow and so on. */
	public void setDateOffset(int offset) {
		values.put("_dateOffset", offset);
	}

	public void setDescription(String description) {
		values.put("_description", description);
	}

	public void setStartTime(long start) {
		values.put("_scheduledStartTime", start);
	}

	public void setEndTime(long end) {
		values.put("_scheduledEndTime", end);
	}

	public ContentValues toValues() {
		return new ContentValues(values);
	}
}
