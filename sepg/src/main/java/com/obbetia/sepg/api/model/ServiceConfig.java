package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The client's settings for the service (sent by clients: this order is the contract).
 * Parcel layout is host, verifyAssetName, filesDir, in this order.
 */
public class ServiceConfig extends BaseModel implements Parcelable {
	public String host = "";
	public String verifyAssetName = "";
	public String filesDir = "";

	public static final Creator<ServiceConfig> CREATOR = new ServiceConfigCreator();

	public ServiceConfig() {
		super();
	}

	public ServiceConfig(Parcel source) {
		super();
		host = source.readString();
		verifyAssetName = source.readString();
		filesDir = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(host);
		dest.writeString(verifyAssetName);
		dest.writeString(filesDir);
	}
}
