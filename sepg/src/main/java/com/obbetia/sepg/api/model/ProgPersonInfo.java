/*
 * Packs a person's id, name, icon, description and event list into a Parcel and back, with the
 * list handed element by element to ProgEventInfo.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

/**
 * A person of a programme with his events.
 * Parcel layout is id, name, iconId, desc, events, in this order.
 */
public class ProgPersonInfo extends BaseModel implements Parcelable {
	public int id = -1;
	public String name = "";
	public String iconId = "";
	public String desc = "";
	public List<ProgEventInfo> events = new ArrayList<ProgEventInfo>();

	public static final Creator<ProgPersonInfo> CREATOR = new ProgPersonInfoCreator();

	public ProgPersonInfo() {
		super();
	}

	public ProgPersonInfo(Parcel source) {
		super();
		id = source.readInt();
		name = source.readString();
		iconId = source.readString();
		desc = source.readString();
		// The list is filled through ProgEventInfo.CREATOR, so each element is read with the
		// ProgEventInfo layout, and this read must stay last because writeToParcel writes the list
		// last.
		source.readTypedList(events, ProgEventInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeString(iconId);
		dest.writeString(desc);
		dest.writeTypedList(events);
	}
}
