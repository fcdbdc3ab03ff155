/*
 * Wraps one PollResultInfo in a BaseResponse and carries it through a Parcel after the base
 * fields.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.PollResultInfo;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then data, in this order.
 */
public class PollResultInfoResponse extends BaseResponse {
	public PollResultInfo data = new PollResultInfo();

	public static final Parcelable.Creator CREATOR = new PollResultInfoResponseCreator();

	public PollResultInfoResponse() {
		super();
	}

	public PollResultInfoResponse(Parcel source) {
		super(source);
		// The class loader lets the Parcel resolve the stored class; a null data written earlier
		// comes back as null instead of the default instance.
		data = (PollResultInfo) source.readParcelable(PollResultInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(data, flags);
	}
}
