/*
 * Parcelable factory that rebuilds a RecommendCategoryListResponse from a Parcel by calling its
 * Parcel constructor, and allocates arrays of that type.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendCategoryListResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new RecommendCategoryListResponse(source);
	}

	public final Object[] newArray(int size) {
		return new RecommendCategoryListResponse[size];
	}
}
