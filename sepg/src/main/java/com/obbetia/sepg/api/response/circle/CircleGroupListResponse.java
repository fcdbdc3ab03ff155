/*
 * Pairs a groups list of CircleGroupInfo entries with the BaseResponse fields and moves both
 * through a Parcel, the base part first on each side.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.CircleGroupInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then groups, in this order.
 */
public class CircleGroupListResponse extends BaseResponse {
	public List<CircleGroupInfo> groups = new ArrayList<CircleGroupInfo>();

	public static final Parcelable.Creator CREATOR = new CircleGroupListResponseCreator();

	public CircleGroupListResponse() {
		super();
	}

	public CircleGroupListResponse(Parcel source) {
		super(source);
		// CircleGroupInfo.CREATOR rebuilds each entry into the list the field initializer made
		// just after super(source).
		source.readTypedList(groups, CircleGroupInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(groups);
	}
}
