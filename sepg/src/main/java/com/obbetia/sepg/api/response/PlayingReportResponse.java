/*
 * Carries the reply to a playing report: status and message, then a bookChanged flag and the int
 * newRecommMsg.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel layout is the base fields, then bookChanged, newRecommMsg, in this order.
 */
public class PlayingReportResponse extends BaseResponse {
	public boolean bookChanged;
	public int newRecommMsg;

	public static final Parcelable.Creator CREATOR = new PlayingReportResponseCreator();

	public PlayingReportResponse() {
		super();
	}

	public PlayingReportResponse(Parcel source) {
		super(source);
		// bookChanged travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		bookChanged = (source.readByte() != 0);
		newRecommMsg = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByte((byte) (bookChanged ? 1 : 0));
		dest.writeInt(newRecommMsg);
	}
}
