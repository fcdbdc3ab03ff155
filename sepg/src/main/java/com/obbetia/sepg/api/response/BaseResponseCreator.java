/*
 * Parcelable factory that rebuilds a BaseResponse through its Parcel constructor and allocates
 * BaseResponse arrays of the requested size.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new BaseResponse(source);
	}

	public final Object[] newArray(int size) {
		return new BaseResponse[size];
	}
}
