/*
 * Holds a programme category's name and text and moves them through a Parcel as two strings, read
 * in the same sequence writeToParcel writes them so the constructor rebuilds what was written.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A programme's category label.
 * Parcel layout is name, text, in this order.
 */
public class ProgCateInfo extends BaseModel implements Parcelable {
	public String name = "";
	public String text = "";

	public static final Creator<ProgCateInfo> CREATOR = new ProgCateInfoCreator();

	public ProgCateInfo() {
		super();
	}

	public ProgCateInfo(Parcel source) {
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
