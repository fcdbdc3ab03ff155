package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * The outcome of a quiz.
 * Parcel layout is value, in this order.
 */
public class OutcomeInfo extends BaseModel implements Parcelable {
	public String value = "";

	public static final Parcelable.Creator CREATOR = new OutcomeInfoCreator();

	public OutcomeInfo() {
		super();
	}

	public OutcomeInfo(Parcel source) {
		super();
		value = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(value);
	}
}
