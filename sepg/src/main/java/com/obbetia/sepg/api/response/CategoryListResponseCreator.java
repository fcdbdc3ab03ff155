/*
 * Parcelable factory that turns a Parcel into a CategoryListResponse via its Parcel constructor
 * and sizes CategoryListResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryListResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new CategoryListResponse(source);
	}

	public final Object[] newArray(int size) {
		return new CategoryListResponse[size];
	}
}
