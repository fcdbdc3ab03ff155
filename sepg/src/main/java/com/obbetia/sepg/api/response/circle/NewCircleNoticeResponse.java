/*
 * Adds one int, newItemCount, to the BaseResponse fields and carries it through a Parcel after
 * them.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then newItemCount, in this order.
 */
public class NewCircleNoticeResponse extends BaseResponse {
	/**
	 * Starts at 0 on a new object; the Parcel constructor sets it from the stream.
	 */
	public int newItemCount;

	public static final Parcelable.Creator CREATOR = new NewCircleNoticeResponseCreator();

	public NewCircleNoticeResponse() {
		super();
	}

	public NewCircleNoticeResponse(Parcel source) {
		super(source);
		newItemCount = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(newItemCount);
	}
}
