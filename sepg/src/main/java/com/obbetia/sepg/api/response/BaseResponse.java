package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of every reply handed to client apps: the server's status code and message.
 * Parcel layout is status, then message; subclasses write their own fields after these.
 */
public class BaseResponse implements Parcelable {
	public int status = -1;
	public String message = "";

	public static final Parcelable.Creator CREATOR = new BaseResponseCreator();

	public BaseResponse() {
		super();
	}

	public BaseResponse(Parcel source) {
		status = source.readInt();
		message = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeString(message);
	}
}
