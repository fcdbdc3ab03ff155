/*
 * Carries one virtual-channel schedule entry through a Parcel. writeToParcel writes id and infoId
 * as ints and every other field as a string, and the Parcel constructor reads the same eight
 * values back in the same sequence.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * One entry of a virtual channel's schedule.
 * Parcel layout is id, name, startTime, endTime, iconId, vodId, infoId, infoName, in this order.
 */
public class VirtualChannelScheduleInfo extends BaseModel implements Parcelable {
	public int id = -1;
	public String name = "";
	/**
	 * startTime and endTime are kept as plain strings, and nothing here parses or checks them.
	 */
	public String startTime = "";
	public String endTime = "";
	public String iconId = "";
	public String vodId = "";
	public int infoId = -1;
	public String infoName = "";

	public static final Parcelable.Creator CREATOR = new VirtualChannelScheduleInfoCreator();

	public VirtualChannelScheduleInfo() {
		super();
	}

	public VirtualChannelScheduleInfo(Parcel source) {
		super();
		id = source.readInt();
		name = source.readString();
		startTime = source.readString();
		endTime = source.readString();
		iconId = source.readString();
		vodId = source.readString();
		// infoId is the only int after the run of five strings, so reading it at any other point
		// would shift every later value.
		infoId = source.readInt();
		infoName = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(iconId);
		dest.writeString(vodId);
		dest.writeInt(infoId);
		dest.writeString(infoName);
	}
}
