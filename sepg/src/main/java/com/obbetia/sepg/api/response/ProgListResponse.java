/*
 * Carries a list of ProgEventInfo entries on top of the BaseResponse fields and moves it through a
 * Parcel, writing and reading the base part first.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ProgEventInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then progs, in this order.
 */
public class ProgListResponse extends BaseResponse {
	public List<ProgEventInfo> progs = new ArrayList<ProgEventInfo>();

	public static final Parcelable.Creator CREATOR = new ProgListResponseCreator();

	public ProgListResponse() {
		super();
	}

	public ProgListResponse(Parcel source) {
		super(source);
		// The field initializer runs just after super(source), so readTypedList fills an existing
		// list.
		source.readTypedList(progs, ProgEventInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(progs);
	}
}
