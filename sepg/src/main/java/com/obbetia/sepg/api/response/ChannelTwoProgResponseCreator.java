/*
 * Parcelable factory behind ChannelTwoProgResponse.CREATOR: it rebuilds the response through its
 * Parcel constructor and allocates arrays of that type.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelTwoProgResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ChannelTwoProgResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ChannelTwoProgResponse[size];
	}
}
