package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A channel as the client app lists it (sent by clients: this order is the contract).
 * Parcel layout is localId, channelName, key, serviceId, in this order.
 */
public class EpgChannel extends BaseModel implements Parcelable {
	public int localId = -1;
	public String channelName = "";
	public String key = "";
	public String serviceId = "";

	public static final Creator<EpgChannel> CREATOR = new EpgChannelCreator();

	public EpgChannel() {
		super();
	}

	public EpgChannel(Parcel source) {
		super();
		localId = source.readInt();
		channelName = source.readString();
		key = source.readString();
		serviceId = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(localId);
		dest.writeString(channelName);
		dest.writeString(key);
		dest.writeString(serviceId);
	}
}
