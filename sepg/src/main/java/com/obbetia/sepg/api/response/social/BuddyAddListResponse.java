package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then nothing more, in this order.
 */
public class BuddyAddListResponse extends BaseResponse {
	public static final Parcelable.Creator CREATOR = new BuddyAddListResponseCreator();

	public BuddyAddListResponse() {
		super();
	}

	public BuddyAddListResponse(Parcel source) {
		super(source);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
