/*
 * Sends one poll choice across a Parcel as its seq string, pollNum, icon, text and chosen flag.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * One choice of a poll.
 * Parcel layout is seq, pollNum, iconId, text, chosen, in this order.
 */
public class ChoiceInfo extends BaseModel implements Parcelable {
	public String seq = "";
	public int pollNum;
	public String iconId = "";
	public String text = "";
	public boolean chosen;

	public static final Parcelable.Creator CREATOR = new ChoiceInfoCreator();

	public ChoiceInfo() {
		super();
	}

	public ChoiceInfo(Parcel source) {
		super();
		seq = source.readString();
		pollNum = source.readInt();
		iconId = source.readString();
		text = source.readString();
		// chosen is a byte in the Parcel: writeToParcel stores 1 for true and 0 for false, and any
		// nonzero byte reads back as true.
		chosen = (source.readByte() != 0);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(seq);
		dest.writeInt(pollNum);
		dest.writeString(iconId);
		dest.writeString(text);
		dest.writeByte((byte) (chosen ? 1 : 0));
	}
}
