package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A poll's detail with its outcome and reward.
 * Parcel layout is the base fields, then outcome, summary, in this order.
 */
public class PollResultInfo extends PollDetailInfo implements Parcelable {
	public OutcomeInfo outcome = new OutcomeInfo();
	public RewardInfo summary = new RewardInfo();

	public static final Parcelable.Creator CREATOR = new PollResultInfoCreator();

	public PollResultInfo() {
		super();
	}

	public PollResultInfo(Parcel source) {
		super(source);
		outcome = (OutcomeInfo) source.readParcelable(OutcomeInfo.class.getClassLoader());
		summary = (RewardInfo) source.readParcelable(RewardInfo.class.getClassLoader());
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(outcome, flags);
		dest.writeParcelable(summary, flags);
	}
}
