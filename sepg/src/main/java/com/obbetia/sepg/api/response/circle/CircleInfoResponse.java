/*
 * Wraps a single CircleInfo in a BaseResponse and carries it through a Parcel after the base
 * fields.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.CircleInfo;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then info, in this order.
 */
public class CircleInfoResponse extends BaseResponse {
	public CircleInfo info = new CircleInfo();

	public static final Parcelable.Creator CREATOR = new CircleInfoResponseCreator();

	public CircleInfoResponse() {
		super();
	}

	public CircleInfoResponse(Parcel source) {
		super(source);
		// The CircleInfo class loader lets the Parcel resolve the stored class; a null info
		// written earlier reads back as null, replacing the default instance.
		info = (CircleInfo) source.readParcelable(CircleInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(info, flags);
	}
}
