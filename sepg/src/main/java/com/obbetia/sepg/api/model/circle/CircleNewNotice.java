package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A circle's new-notice entry.
 * Parcel layout is nothing more, in this order.
 */
public class CircleNewNotice extends BaseModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new CircleNewNoticeCreator();

	public CircleNewNotice() {
		super();
	}

	public CircleNewNotice(Parcel source) {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
