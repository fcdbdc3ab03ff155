/*
 * Pairs an items list of CircleItemInfo entries with the BaseResponse fields and carries both
 * through a Parcel in matching order.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.CircleItemInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then items, in this order.
 */
public class CircleItemListResponse extends BaseResponse {
	public List<CircleItemInfo> items = new ArrayList<CircleItemInfo>();

	public static final Parcelable.Creator CREATOR = new CircleItemListResponseCreator();

	public CircleItemListResponse() {
		super();
	}

	public CircleItemListResponse(Parcel source) {
		super(source);
		source.readTypedList(items, CircleItemInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The list goes after super's fields, mirroring the constructor, which reads the base part
		// before calling readTypedList.
		dest.writeTypedList(items);
	}
}
