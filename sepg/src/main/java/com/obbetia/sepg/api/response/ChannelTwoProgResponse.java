/*
 * Response carrying two programme events, presentEvent and followingEvent, on top of the
 * BaseResponse fields, and able to travel through an Android Parcel. The Parcel constructor and
 * writeToParcel must walk the same order: base data first, then presentEvent, then followingEvent.
 * CREATOR hands decoding to ChannelTwoProgResponseCreator, which calls that constructor.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.ProgInfo;

public class ChannelTwoProgResponse extends BaseResponse {	
	public ProgEventInfo presentEvent = new ProgEventInfo();
	public ProgEventInfo followingEvent = new ProgEventInfo();

	public static final Parcelable.Creator CREATOR = new ChannelTwoProgResponseCreator();

	public ChannelTwoProgResponse() {
		super();
	}

	public ChannelTwoProgResponse(Parcel source) {
		super(source);	
		presentEvent = source.readParcelable(ProgInfo.class.getClassLoader());		
		followingEvent = source.readParcelable(ProgInfo.class.getClassLoader());		
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(presentEvent, flags);		
		dest.writeParcelable(followingEvent, flags);		
	}		
}
