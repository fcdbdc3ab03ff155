/*
 * Returns a list of guide categories to a client. BaseResponse writes status and message first,
 * and the list follows, with each entry written by CategoryInfo.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.CategoryInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then categories, in this order.
 */
public class CategoryListResponse extends BaseResponse {
	public List<CategoryInfo> categories = new ArrayList<CategoryInfo>();

	public static final Parcelable.Creator CREATOR = new CategoryListResponseCreator();

	public CategoryListResponse() {
		super();
	}

	public CategoryListResponse(Parcel source) {
		super(source);
		// super(source) must run first so status and message are read before the list.
		source.readTypedList(categories, CategoryInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(categories);
	}
}
