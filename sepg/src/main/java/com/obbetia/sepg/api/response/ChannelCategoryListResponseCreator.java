/*
 * Parcelable factory that rebuilds a ChannelCategoryListResponse from a Parcel via its Parcel
 * constructor and allocates arrays of that type.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelCategoryListResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ChannelCategoryListResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ChannelCategoryListResponse[size];
	}
}
