package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment: ContentInfo plus its emotion.
 * Parcel layout is the base fields, then emotion, in this order.
 */
public class CommentInfo extends ContentInfo implements Parcelable {
	public String emotion = "";

	public static final Parcelable.Creator CREATOR = new CommentInfoCreator();

	public CommentInfo() {
		super();
	}

	public CommentInfo(Parcel source) {
		super(source);
		emotion = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(emotion);
	}
}
