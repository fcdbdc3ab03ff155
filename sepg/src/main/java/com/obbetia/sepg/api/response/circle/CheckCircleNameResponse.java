/*
 * Adds one int, circleId, to the BaseResponse fields and carries it through a Parcel after them.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then circleId, in this order.
 */
public class CheckCircleNameResponse extends BaseResponse {
	/**
	 * -1 holds only for a new object; the Parcel constructor replaces it with the stored value.
	 */
	public int circleId = -1;

	public static final Parcelable.Creator CREATOR = new CheckCircleNameResponseCreator();

	public CheckCircleNameResponse() {
		super();
	}

	public CheckCircleNameResponse(Parcel source) {
		super(source);
		circleId = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(circleId);
	}
}
