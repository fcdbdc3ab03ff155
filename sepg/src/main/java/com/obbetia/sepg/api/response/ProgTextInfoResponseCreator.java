/*
 * Parcelable factory that turns a Parcel into a ProgTextInfoResponse via its Parcel constructor
 * and sizes ProgTextInfoResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgTextInfoResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ProgTextInfoResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ProgTextInfoResponse[size];
	}
}
