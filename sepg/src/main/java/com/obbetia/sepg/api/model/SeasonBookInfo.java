package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A season booking (sent by clients: this order is the contract).
 * Parcel layout is progId, progName, isNew, in this order.
 */
public class SeasonBookInfo extends BaseModel implements Parcelable {
	public int progId = -1;
	public String progName = "";
	public boolean isNew;

	public static final Creator<SeasonBookInfo> CREATOR = new SeasonBookInfoCreator();

	public SeasonBookInfo() {
		super();
	}

	public SeasonBookInfo(Parcel source) {
		super();
		progId = source.readInt();
		progName = source.readString();
		isNew = (source.readByte() != 0);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(progId);
		dest.writeString(progName);
		dest.writeByte((byte) (isNew ? 1 : 0));
	}
}
