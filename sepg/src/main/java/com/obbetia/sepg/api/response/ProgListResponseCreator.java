/*
 * Parcelable factory that turns a Parcel into a ProgListResponse via its Parcel constructor and
 * sizes ProgListResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgListResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ProgListResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ProgListResponse[size];
	}
}
