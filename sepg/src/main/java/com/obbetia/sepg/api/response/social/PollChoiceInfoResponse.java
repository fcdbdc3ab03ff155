/*
 * Wraps one PollChoiceInfo in a BaseResponse and carries it through a Parcel after the base
 * fields.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.PollChoiceInfo;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then choice, in this order.
 */
public class PollChoiceInfoResponse extends BaseResponse {
	public PollChoiceInfo choice = new PollChoiceInfo();

	public static final Parcelable.Creator CREATOR = new PollChoiceInfoResponseCreator();

	public PollChoiceInfoResponse() {
		super();
	}

	public PollChoiceInfoResponse(Parcel source) {
		super(source);
		// The PollChoiceInfo class loader lets the Parcel resolve the stored class; a null choice
		// written earlier reads back as null, replacing the default.
		choice = (PollChoiceInfo) source.readParcelable(PollChoiceInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(choice, flags);
	}
}
