package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A titled text of a programme.
 * Parcel layout is name, text, in this order.
 */
public class ProgDescInfo extends BaseModel implements Parcelable {
	public String name = "";
	public String text = "";

	public static final Creator<ProgDescInfo> CREATOR = new ProgDescInfoCreator();

	public ProgDescInfo() {
		super();
	}

	public ProgDescInfo(Parcel source) {
		super();
		name = source.readString();
		text = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(text);
	}
}
