/*
 * Parcelable factory behind HeartBeatResponse.CREATOR that rebuilds the response from a Parcel and
 * sizes HeartBeatResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class HeartBeatResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new HeartBeatResponse(source);
	}

	public final Object[] newArray(int size) {
		return new HeartBeatResponse[size];
	}
}
