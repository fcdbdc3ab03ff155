package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A programme event: ProgInfo's fields plus the event's own times ("yyyy-MM-dd HH:mm:ss") and channel.
 * Parcel layout is the base fields, then startAt, endAt, eventChannelId, channelName, id, subId, in this order.
 */
public class ProgEventInfo extends ProgInfo implements Parcelable {
	public String startAt = "";
	public String endAt = "";
	public int eventChannelId = -1;
	public String channelName = "";
	public int id = -1;
	public int subId = -1;

	public static final Creator<ProgEventInfo> CREATOR = new ProgEventInfoCreator();

	public ProgEventInfo() {
		super();
	}

	public ProgEventInfo(Parcel source) {
		super(source);
		startAt = source.readString();
		endAt = source.readString();
		eventChannelId = source.readInt();
		channelName = source.readString();
		id = source.readInt();
		subId = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(startAt);
		dest.writeString(endAt);
		dest.writeInt(eventChannelId);
		dest.writeString(channelName);
		dest.writeInt(id);
		dest.writeInt(subId);
	}
}
