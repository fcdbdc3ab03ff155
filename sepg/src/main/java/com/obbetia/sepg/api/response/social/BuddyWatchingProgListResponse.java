/*
 * Attaches a progs list of WatchingProgInfo entries to the BaseResponse fields and carries both
 * through a Parcel, base part first.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.WatchingProgInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then progs, in this order.
 */
public class BuddyWatchingProgListResponse extends BaseResponse {
	public List<WatchingProgInfo> progs = new ArrayList<WatchingProgInfo>();

	public static final Parcelable.Creator CREATOR = new BuddyWatchingProgListResponseCreator();

	public BuddyWatchingProgListResponse() {
		super();
	}

	public BuddyWatchingProgListResponse(Parcel source) {
		super(source);
		// WatchingProgInfo.CREATOR rebuilds each entry into the list the field initializer made
		// just after super(source); the read order mirrors writeToParcel.
		source.readTypedList(progs, WatchingProgInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(progs);
	}
}
