/*
 * Adds one text string to the BaseResponse fields and carries it through a Parcel after them.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the base fields, then text, in this order.
 */
public class ProgTextInfoResponse extends BaseResponse {
	public String text = "";

	public static final Parcelable.Creator CREATOR = new ProgTextInfoResponseCreator();

	public ProgTextInfoResponse() {
		super();
	}

	public ProgTextInfoResponse(Parcel source) {
		super(source);
		// A null written by writeString reads back as null, overriding the field's default.
		text = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(text);
	}
}
