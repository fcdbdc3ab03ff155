/*
 * Wraps one ProgPersonInfo object in a BaseResponse and carries it through a Parcel after the base
 * fields.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ProgPersonInfo;

/**
 * Parcel layout is the base fields, then personInfo, in this order.
 */
public class ProgPersonInfoResponse extends BaseResponse {
	public ProgPersonInfo personInfo = new ProgPersonInfo();

	public static final Parcelable.Creator CREATOR = new ProgPersonInfoResponseCreator();

	public ProgPersonInfoResponse() {
		super();
	}

	public ProgPersonInfoResponse(Parcel source) {
		super(source);
		// The class loader lets the Parcel resolve the stored class; a null written earlier reads
		// back as null, replacing the default.
		personInfo = (ProgPersonInfo) source.readParcelable(ProgPersonInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(personInfo, flags);
	}
}
