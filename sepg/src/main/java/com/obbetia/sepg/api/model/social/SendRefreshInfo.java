package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * The newest item ids a client has seen (sent by clients: this order is the contract).
 * Parcel layout is newestShareItemId, newestRecommItemId, newestPollItemId, newestQuizItemId, in this order.
 */
public class SendRefreshInfo extends BaseModel implements Parcelable {
	public String newestShareItemId = "";
	public String newestRecommItemId = "";
	public String newestPollItemId = "";
	public String newestQuizItemId = "";

	public static final Parcelable.Creator CREATOR = new SendRefreshInfoCreator();

	public SendRefreshInfo() {
		super();
	}

	public SendRefreshInfo(Parcel source) {
		super();
		newestShareItemId = source.readString();
		newestRecommItemId = source.readString();
		newestPollItemId = source.readString();
		newestQuizItemId = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newestShareItemId);
		dest.writeString(newestRecommItemId);
		dest.writeString(newestPollItemId);
		dest.writeString(newestQuizItemId);
	}
}
