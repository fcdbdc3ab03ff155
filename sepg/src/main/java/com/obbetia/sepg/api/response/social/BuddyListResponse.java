/*
 * Attaches a buddies list of BuddyInfo entries to the BaseResponse fields and carries both through
 * a Parcel in the same order each way.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.BuddyInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then buddies, in this order.
 */
public class BuddyListResponse extends BaseResponse {
	public List<BuddyInfo> buddies = new ArrayList<BuddyInfo>();

	public static final Parcelable.Creator CREATOR = new BuddyListResponseCreator();

	public BuddyListResponse() {
		super();
	}

	public BuddyListResponse(Parcel source) {
		super(source);
		source.readTypedList(buddies, BuddyInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Entries are written after the base fields, matching the read order in the Parcel
		// constructor.
		dest.writeTypedList(buddies);
	}
}
