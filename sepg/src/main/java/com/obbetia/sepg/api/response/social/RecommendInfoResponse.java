/*
 * Wraps one DetailItemInfo, held as data, in a BaseResponse and carries it through a Parcel after
 * the base fields.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then data, in this order.
 */
public class RecommendInfoResponse extends BaseResponse {
	public DetailItemInfo data = new DetailItemInfo();

	public static final Parcelable.Creator CREATOR = new RecommendInfoResponseCreator();

	public RecommendInfoResponse() {
		super();
	}

	public RecommendInfoResponse(Parcel source) {
		super(source);
		// A null data written by writeToParcel reads back as null here, replacing the default
		// DetailItemInfo.
		data = (DetailItemInfo) source.readParcelable(DetailItemInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(data, flags);
	}
}
