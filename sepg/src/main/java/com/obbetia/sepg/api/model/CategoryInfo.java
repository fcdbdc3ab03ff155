package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A guide category. description holds the icon id.
 * Parcel layout is categoryId, categoryName, description, in this order.
 */
public class CategoryInfo extends BaseModel implements Parcelable {
	public String categoryId = "";
	public String categoryName = "";
	public String description = "";

	public static final Creator<CategoryInfo> CREATOR = new CategoryInfoCreator();

	public CategoryInfo() {
		super();
	}

	public CategoryInfo(Parcel source) {
		super();
		categoryId = source.readString();
		categoryName = source.readString();
		description = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(categoryId);
		dest.writeString(categoryName);
		dest.writeString(description);
	}
}
