/*
 * Moves a circle group's id, name and order value through a Parcel as two ints around one string.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A group of circles.
 * Parcel layout is id, name, order, in this order.
 */
public class CircleGroupInfo extends BaseModel implements Parcelable {
	public int id = -1;
	public String name = "";
	public int order;

	public static final Parcelable.Creator CREATOR = new CircleGroupInfoCreator();

	public CircleGroupInfo() {
		super();
	}

	public CircleGroupInfo(Parcel source) {
		super();
		id = source.readInt();
		name = source.readString();
		// order is read third, after name, and moving this read ahead of name would take the
		// string's data as an int.
		order = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
		dest.writeInt(order);
	}
}
