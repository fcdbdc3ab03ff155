/*
 * Pairs a comments list of CommentInfo entries with the BaseResponse fields and carries both
 * through a Parcel, base part first.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.CommentInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then comments, in this order.
 */
public class CommentListResponse extends BaseResponse {
	public List<CommentInfo> comments = new ArrayList<CommentInfo>();

	public static final Parcelable.Creator CREATOR = new CommentListResponseCreator();

	public CommentListResponse() {
		super();
	}

	public CommentListResponse(Parcel source) {
		super(source);
		// The comments list is non-null here, since the field initializer runs as soon as
		// super(source) returns.
		source.readTypedList(comments, CommentInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(comments);
	}
}
