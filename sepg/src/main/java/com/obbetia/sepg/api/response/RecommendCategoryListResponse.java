/*
 * Holds a list of RecommendCategoryInfo entries beside the BaseResponse fields and flattens both
 * into a Parcel, base part first, then the list.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.RecommendCategoryInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then categories, in this order.
 */
public class RecommendCategoryListResponse extends BaseResponse {
	public List<RecommendCategoryInfo> categories = new ArrayList<RecommendCategoryInfo>();

	public static final Parcelable.Creator CREATOR = new RecommendCategoryListResponseCreator();

	public RecommendCategoryListResponse() {
		super();
	}

	public RecommendCategoryListResponse(Parcel source) {
		super(source);
		source.readTypedList(categories, RecommendCategoryInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * super must write first, matching the constructor, which reads the base fields before the
	 * list.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(categories);
	}
}
