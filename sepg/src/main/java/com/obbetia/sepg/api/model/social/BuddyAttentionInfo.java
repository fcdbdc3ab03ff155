package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A buddy who attends a programme, with his logon status.
 * Parcel layout is buddy, logonStatus, detail, in this order.
 */
public class BuddyAttentionInfo extends BaseModel implements Parcelable {
	public BuddyInfo buddy = new BuddyInfo();
	public String logonStatus = "";
	public String detail = "";

	public static final Parcelable.Creator CREATOR = new BuddyAttentionInfoCreator();

	public BuddyAttentionInfo() {
		super();
	}

	public BuddyAttentionInfo(Parcel source) {
		super();
		buddy = (BuddyInfo) source.readParcelable(BuddyInfo.class.getClassLoader());
		logonStatus = source.readString();
		detail = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(buddy, flags);
		dest.writeString(logonStatus);
		dest.writeString(detail);
	}
}
