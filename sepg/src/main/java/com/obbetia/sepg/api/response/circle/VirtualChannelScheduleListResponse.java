/*
 * Holds a schedules list of VirtualChannelScheduleInfo entries beside the BaseResponse fields and
 * carries both through a Parcel, base part first each way.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.VirtualChannelScheduleInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then schedules, in this order.
 */
public class VirtualChannelScheduleListResponse extends BaseResponse {
	public List<VirtualChannelScheduleInfo> schedules = new ArrayList<VirtualChannelScheduleInfo>();

	public static final Parcelable.Creator CREATOR = new VirtualChannelScheduleListResponseCreator();

	public VirtualChannelScheduleListResponse() {
		super();
	}

	public VirtualChannelScheduleListResponse(Parcel source) {
		super(source);
		// VirtualChannelScheduleInfo.CREATOR rebuilds each entry into the list the field
		// initializer created right after super(source) returned.
		source.readTypedList(schedules, VirtualChannelScheduleInfo.CREATOR);
	}

	/**
	 * Zero declares no special contents such as file descriptors.
	 */
	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(schedules);
	}
}
