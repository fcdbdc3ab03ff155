/*
 * Parcelable factory that turns a Parcel into a ChannelListResponse via its Parcel constructor and
 * sizes ChannelListResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ChannelListResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new ChannelListResponse(source);
	}

	public final Object[] newArray(int size) {
		return new ChannelListResponse[size];
	}
}
