/*
 * Moves the sender's user id, nickname and portrait path through a Parcel as three strings; unlike
 * in UserInfo, userId here is a string.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * Who sent an item.
 * Parcel layout is userId, nickName, portraitPath, in this order.
 */
public class SenderInfo extends BaseModel implements Parcelable {
	public String userId = "";
	public String nickName = "";
	public String portraitPath = "";

	public static final Parcelable.Creator CREATOR = new SenderInfoCreator();

	public SenderInfo() {
		super();
	}

	public SenderInfo(Parcel source) {
		super();
		// The reads follow the writes one for one, and reordering either side would swap values
		// between fields without any error.
		userId = source.readString();
		nickName = source.readString();
		portraitPath = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(nickName);
		dest.writeString(portraitPath);
	}
}
