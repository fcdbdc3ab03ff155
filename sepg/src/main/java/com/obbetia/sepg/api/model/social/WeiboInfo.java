/*
 * Moves one weibo account's platform name, id and access token through a Parcel as three strings;
 * UserInfo writes a list of these as its last field.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A user's weibo account.
 * Parcel layout is platName, weiboId, accessToken, in this order.
 */
public class WeiboInfo extends BaseModel implements Parcelable {
	public String platName = "";
	public String weiboId = "";
	public String accessToken = "";

	public static final Parcelable.Creator CREATOR = new WeiboInfoCreator();

	public WeiboInfo() {
		super();
	}

	public WeiboInfo(Parcel source) {
		super();
		// The three strings are read in the sequence writeToParcel writes them, or values would
		// land in the wrong fields.
		platName = source.readString();
		weiboId = source.readString();
		accessToken = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(platName);
		dest.writeString(weiboId);
		dest.writeString(accessToken);
	}
}
