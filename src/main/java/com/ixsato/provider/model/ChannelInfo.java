package com.ixsato.provider.model;

import android.content.ContentValues;

/**
 * One live TV channel of a media server, as a row of the homeshare provider's livetv table.
 */
public class ChannelInfo {
	private final ContentValues values = new ContentValues();

	public void setChannelIndex(int index) {
		values.put("_index", index);
	}

	public void setChannelName(String name) {
		values.put("_title", name);
	}

	/** The channel's service id, the channel id its EPG is searched by. */
	public void setServiceId(int serviceId) {
		values.put("_channelId", serviceId);
	}

	public void setDmsUuid(String uuid) {
		values.put("dms_uuid", uuid);
	}

	public ContentValues toValues() {
		return new ContentValues(values);
	}
}
