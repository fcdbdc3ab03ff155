/*
 * Response to a heartbeat, carrying two timestamps, a detail item, a poll choice, a poll result,
 * an update time and a pending flag beside the BaseResponse fields. It is parcelled field by
 * field. writeToParcel and the Parcel constructor walk the same order, with base data first. A new
 * field must therefore go in at the same position in both methods, or every later value is read
 * from the wrong bytes.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.social.DetailItemInfo;
import com.obbetia.sepg.api.model.social.PollChoiceInfo;
import com.obbetia.sepg.api.model.social.PollResultInfo;

public class HeartBeatResponse extends BaseResponse {
	public long beatTime;
	public long serverTime;
	public DetailItemInfo detailItem = new DetailItemInfo();
	public PollChoiceInfo pollChoice = new PollChoiceInfo();
	public PollResultInfo pollResult = new PollResultInfo();
	public long updateTime = 0;
	public boolean pending;
	
	public static final Parcelable.Creator CREATOR = new HeartBeatResponseCreator();

	public HeartBeatResponse() {
		super();
	}
	
	public HeartBeatResponse(Parcel source) {
		super(source);
		beatTime = source.readLong();
		serverTime = source.readLong();
		detailItem = source.readParcelable(DetailItemInfo.class.getClassLoader());
		pollChoice = source.readParcelable(PollChoiceInfo.class.getClassLoader());
		pollResult = source.readParcelable(PollResultInfo.class.getClassLoader());
		updateTime = source.readLong();
		// Booleans travel as a single byte written as 1 or 0, and any nonzero byte reads back as
		// true.
		pending = (source.readByte() != 0);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeLong(beatTime);
		dest.writeLong(serverTime);
		dest.writeParcelable(detailItem, flags);
		dest.writeParcelable(pollChoice, flags);		
		dest.writeParcelable(pollResult, flags);
		dest.writeLong(updateTime);
		dest.writeByte((byte) (pending ? 1 : 0));
	}		
}
