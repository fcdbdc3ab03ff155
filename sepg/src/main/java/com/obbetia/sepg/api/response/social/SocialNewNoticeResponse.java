/*
 * Adds five int count fields to the BaseResponse fields and carries them through a Parcel as plain
 * ints after the base part.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then newShareCount, newRecommCount, newFriendReqCount, newPollCount, newQuizCount, in this order.
 */
public class SocialNewNoticeResponse extends BaseResponse {
	public int newShareCount;
	public int newRecommCount;
	public int newFriendReqCount;
	public int newPollCount;
	public int newQuizCount;

	public static final Parcelable.Creator CREATOR = new SocialNewNoticeResponseCreator();

	public SocialNewNoticeResponse() {
		super();
	}

	public SocialNewNoticeResponse(Parcel source) {
		super(source);
		// Reads follow the write order exactly, as ints carry no names: if 3, 1, 0, 2, 5 were
		// written, reading newPollCount before newFriendReqCount would set newPollCount to 0 and
		// newFriendReqCount to 2.
		newShareCount = source.readInt();
		newRecommCount = source.readInt();
		newFriendReqCount = source.readInt();
		newPollCount = source.readInt();
		newQuizCount = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(newShareCount);
		dest.writeInt(newRecommCount);
		dest.writeInt(newFriendReqCount);
		dest.writeInt(newPollCount);
		dest.writeInt(newQuizCount);
	}
}
