/*
 * Parcelable factory that turns a Parcel into a PlayingReportResponse via its Parcel constructor
 * and sizes PlayingReportResponse arrays.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

final class PlayingReportResponseCreator implements Parcelable.Creator {

	public final Object createFromParcel(Parcel source) {
		return new PlayingReportResponse(source);
	}

	public final Object[] newArray(int size) {
		return new PlayingReportResponse[size];
	}
}
