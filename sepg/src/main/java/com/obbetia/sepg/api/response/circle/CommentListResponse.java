package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.response.BaseResponse;

/**
 * Parcel layout is the base fields, then nothing more, in this order.
 */
public class CommentListResponse extends BaseResponse {
	public static final Parcelable.Creator CREATOR = new CommentListResponseCreator();

	public CommentListResponse() {
		super();
	}

	public CommentListResponse(Parcel source) {
		super(source);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
}
