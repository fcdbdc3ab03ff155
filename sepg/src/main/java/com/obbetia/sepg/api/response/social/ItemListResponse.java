/*
 * Pairs an items list of DetailItemInfo entries with the BaseResponse fields and carries both
 * through a Parcel in matching order.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then items, in this order.
 */
public class ItemListResponse extends BaseResponse {
	public List<DetailItemInfo> items = new ArrayList<DetailItemInfo>();

	public static final Parcelable.Creator CREATOR = new ItemListResponseCreator();

	public ItemListResponse() {
		super();
	}

	public ItemListResponse(Parcel source) {
		super(source);
		// The list already exists here, since field initializers run right after super(source)
		// returns.
		source.readTypedList(items, DetailItemInfo.CREATOR);
	}

	/**
	 * Zero declares no file descriptors in the contents.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(items);
	}
}
