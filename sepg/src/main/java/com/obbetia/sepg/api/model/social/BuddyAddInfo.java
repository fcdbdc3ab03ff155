package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A buddy request entry.
 * Parcel layout is nothing more, in this order.
 */
public class BuddyAddInfo extends BaseModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new BuddyAddInfoCreator();

	public BuddyAddInfo() {
		super();
	}

	public BuddyAddInfo(Parcel source) {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
