/*
 * Carries one channel across a Parcel. writeToParcel writes the ids, name, icon and HD flag, then
 * hands currentEvent, nextEvent and each entry of events to ProgEventInfo's own writing. The
 * Parcel constructor reads them back in the same sequence, using ProgEventInfo's class loader and
 * CREATOR.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A channel of the guide with its current and next events.
 * Parcel layout is localId, channelId, channelName, iconId, isHd, currentEvent, nextEvent, events, in this order.
 */
public class ChannelInfo extends BaseModel implements Parcelable {
	public int localId = -1;
	public int channelId = -1;
	public String channelName = "";
	public String iconId = "";
	public boolean isHd;
	public ProgEventInfo currentEvent = new ProgEventInfo();
	public ProgEventInfo nextEvent = new ProgEventInfo();
	public List<ProgEventInfo> events = new ArrayList<ProgEventInfo>();

	public static final Creator<ChannelInfo> CREATOR = new ChannelInfoCreator();

	public ChannelInfo() {
		super();
	}

	public ChannelInfo(Parcel source) {
		super();
		localId = source.readInt();
		channelId = source.readInt();
		channelName = source.readString();
		iconId = source.readString();
		// isHd travels as a single byte, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		isHd = (source.readByte() != 0);
		// If writeParcelable was given a null event, this read returns null and replaces the
		// default empty instance.
		currentEvent = (ProgEventInfo) source.readParcelable(ProgEventInfo.class.getClassLoader());
		nextEvent = (ProgEventInfo) source.readParcelable(ProgEventInfo.class.getClassLoader());
		source.readTypedList(events, ProgEventInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(localId);
		dest.writeInt(channelId);
		dest.writeString(channelName);
		dest.writeString(iconId);
		dest.writeByte((byte) (isHd ? 1 : 0));
		dest.writeParcelable(currentEvent, flags);
		dest.writeParcelable(nextEvent, flags);
		dest.writeTypedList(events);
	}
}
