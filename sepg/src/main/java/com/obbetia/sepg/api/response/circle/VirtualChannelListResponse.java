/*
 * Holds a channels list of VirtualChannelInfo entries beside the BaseResponse fields and carries
 * both through a Parcel in a fixed order.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.circle.VirtualChannelInfo;
import com.obbetia.sepg.api.response.BaseResponse;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then channels, in this order.
 */
public class VirtualChannelListResponse extends BaseResponse {
	public List<VirtualChannelInfo> channels = new ArrayList<VirtualChannelInfo>();

	public static final Parcelable.Creator CREATOR = new VirtualChannelListResponseCreator();

	public VirtualChannelListResponse() {
		super();
	}

	public VirtualChannelListResponse(Parcel source) {
		super(source);
		source.readTypedList(channels, VirtualChannelInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * super writes first because the Parcel constructor reads the base fields before the channels
	 * list; the two orders must stay in step.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(channels);
	}
}
