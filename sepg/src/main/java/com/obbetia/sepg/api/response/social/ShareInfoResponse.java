/*
 * Wraps one DetailItemInfo, held as item, in a BaseResponse and carries it through a Parcel after
 * the base fields.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then item, in this order.
 */
public class ShareInfoResponse extends BaseResponse {
	public DetailItemInfo item = new DetailItemInfo();

	public static final Parcelable.Creator CREATOR = new ShareInfoResponseCreator();

	public ShareInfoResponse() {
		super();
	}

	public ShareInfoResponse(Parcel source) {
		super(source);
		item = (DetailItemInfo) source.readParcelable(DetailItemInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// flags is handed on to item's own writeToParcel; the constructor reads item back only
		// after the base fields.
		dest.writeParcelable(item, flags);
	}
}
