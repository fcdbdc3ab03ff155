package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A participant of a circle.
 * Parcel layout is nothing more, in this order.
 */
public class ParticipantInfo extends BaseModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParticipantInfoCreator();

	public ParticipantInfo() {
		super();
	}

	public ParticipantInfo(Parcel source) {
		super();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
	}
}
