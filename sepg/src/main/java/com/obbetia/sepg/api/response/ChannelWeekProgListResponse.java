/*
 * Carries a list of programme events, weekProgs, in a reply, with status and message first and
 * then the ProgEventInfo entries.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ProgEventInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then weekProgs, in this order.
 */
public class ChannelWeekProgListResponse extends BaseResponse {
	public List<ProgEventInfo> weekProgs = new ArrayList<ProgEventInfo>();

	public static final Parcelable.Creator CREATOR = new ChannelWeekProgListResponseCreator();

	public ChannelWeekProgListResponse() {
		super();
	}

	public ChannelWeekProgListResponse(Parcel source) {
		super(source);
		// Each event is read with ProgEventInfo's layout: ProgInfo's fields first, then the
		// event's times, channel and ids.
		source.readTypedList(weekProgs, ProgEventInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(weekProgs);
	}
}
