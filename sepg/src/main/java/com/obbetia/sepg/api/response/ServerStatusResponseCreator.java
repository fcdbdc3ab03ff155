/*
 * Parcelable factory behind ServerStatusResponse.CREATOR that rebuilds the response from a Parcel
 * and sizes ServerStatusResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ServerStatusResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ServerStatusResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ServerStatusResponse[size];
	}
}
