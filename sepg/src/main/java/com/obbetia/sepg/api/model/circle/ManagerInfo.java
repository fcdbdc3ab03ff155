/*
 * Holds a circle manager's name and contact as a Parcelable, which CircleInfo nests inside its own
 * parcel. The two strings are written and read in the same order, name before contact; changing
 * the order on one side only would swap the values.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;

public class ManagerInfo extends BaseModel implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new ManagerInfoCreator();
	public String managerName;
	public String managerContact;

	public ManagerInfo() {
        this.managerName = "";
        this.managerContact = "";
    }

	public ManagerInfo(Parcel parcel) {
        this.managerName = parcel.readString();
        this.managerContact = parcel.readString();
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.managerName);
        parcel.writeString(this.managerContact);
    }
}
