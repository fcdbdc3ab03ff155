/*
 * Carries a list of channels in a reply, each written with ChannelInfo's layout after
 * BaseResponse's status and message.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.ChannelInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then channels, in this order.
 */
public class ChannelListResponse extends BaseResponse {
	public List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

	public static final Parcelable.Creator CREATOR = new ChannelListResponseCreator();

	public ChannelListResponse() {
		super();
	}

	public ChannelListResponse(Parcel source) {
		super(source);
		source.readTypedList(channels, ChannelInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// writeTypedList runs after super.writeToParcel, matching the constructor, which reads the
		// base fields before the channels.
		dest.writeTypedList(channels);
	}
}
