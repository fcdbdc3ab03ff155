/*
 * Carries the list of channel categories in a reply, with BaseResponse's status and message first
 * in the Parcel and the categories after them.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ChannelCategoryInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then categories, in this order.
 */
public class ChannelCategoryListResponse extends BaseResponse {
	public List<ChannelCategoryInfo> categories = new ArrayList<ChannelCategoryInfo>();

	public static final Parcelable.Creator CREATOR = new ChannelCategoryListResponseCreator();

	public ChannelCategoryListResponse() {
		super();
	}

	public ChannelCategoryListResponse(Parcel source) {
		super(source);
		// Entries are rebuilt with ChannelCategoryInfo.CREATOR, so they must have been written by
		// ChannelCategoryInfo's own writeToParcel.
		source.readTypedList(categories, ChannelCategoryInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(categories);
	}
}
