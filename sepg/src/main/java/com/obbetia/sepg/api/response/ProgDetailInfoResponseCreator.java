/*
 * Parcelable factory behind ProgDetailInfoResponse.CREATOR: it rebuilds the response through its
 * Parcel constructor and allocates arrays of that type.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgDetailInfoResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ProgDetailInfoResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ProgDetailInfoResponse[size];
	}
}
