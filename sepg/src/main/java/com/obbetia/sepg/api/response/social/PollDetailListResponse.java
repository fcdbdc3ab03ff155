/*
 * Holds a data list of PollDetailInfo entries with the BaseResponse fields and flattens both into
 * a Parcel, base part first on each side.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.PollDetailInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then data, in this order.
 */
public class PollDetailListResponse extends BaseResponse {
	public List<PollDetailInfo> data = new ArrayList<PollDetailInfo>();

	public static final Parcelable.Creator CREATOR = new PollDetailListResponseCreator();

	public PollDetailListResponse() {
		super();
	}

	public PollDetailListResponse(Parcel source) {
		super(source);
		// PollDetailInfo.CREATOR rebuilds each entry into the list made by the field initializer
		// after super(source).
		source.readTypedList(data, PollDetailInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(data);
	}
}
