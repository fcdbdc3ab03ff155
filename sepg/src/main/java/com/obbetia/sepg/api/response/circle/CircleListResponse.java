/*
 * Holds a circles list of CircleInfo entries with the BaseResponse fields and flattens both into a
 * Parcel, base part first.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.CircleInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then circles, in this order.
 */
public class CircleListResponse extends BaseResponse {
	public List<CircleInfo> circles = new ArrayList<CircleInfo>();

	public static final Parcelable.Creator CREATOR = new CircleListResponseCreator();

	public CircleListResponse() {
		super();
	}

	public CircleListResponse(Parcel source) {
		super(source);
		// CircleInfo.CREATOR rebuilds each entry into the list made by the field initializer after
		// super(source).
		source.readTypedList(circles, CircleInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(circles);
	}
}
