/*
 * Pairs the BaseResponse fields with an events list of ProgEventInfo entries and carries both
 * through a Parcel, the base part first.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ProgEventInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then events, in this order.
 */
public class RelatedProgListResponse extends BaseResponse {
	public List<ProgEventInfo> events = new ArrayList<ProgEventInfo>();

	public static final Parcelable.Creator CREATOR = new RelatedProgListResponseCreator();

	public RelatedProgListResponse() {
		super();
	}

	public RelatedProgListResponse(Parcel source) {
		super(source);
		source.readTypedList(events, ProgEventInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Writes the list size and each entry through its own writeToParcel, the layout
		// readTypedList expects.
		dest.writeTypedList(events);
	}
}
