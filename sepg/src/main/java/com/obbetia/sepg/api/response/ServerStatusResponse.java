/*
 * Response describing a server, stacked on the BaseResponse fields. It holds identity and address
 * strings, online and enabled flags, coordinates, a port, a count and a message. The Parcel
 * constructor mirrors writeToParcel exactly, with base data first and then each field in
 * declaration order. After unparcelling, description keeps its empty-string default.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerStatusResponse extends BaseResponse {
	public String serverId = "";
	public String serverUrl = "";
	public String serverVersion = "";
	public String serverName = "";			
	public boolean online;
	public boolean enabled;
	/**
	 * Both coordinates default to -1 and are written as raw doubles, so an unset -1 arrives
	 * unchanged on the other side.
	 */
	public double latitude = -1;
	public double longitude = -1;
	public int port;
	public int count; 
	public String message = "";
	// not carried through the parcel
	public String description = "";

	public static final Parcelable.Creator CREATOR = new ServerStatusResponseCreator();

	public ServerStatusResponse() {
		super();
	}

	public ServerStatusResponse(Parcel source) {
		super(source);
		serverId = source.readString();
		serverUrl = source.readString();
		serverVersion = source.readString();
		serverName = source.readString();
		// Each flag takes one byte, so online must be read before enabled to match the write
		// order.
		online = (source.readByte() != 0);
		enabled = (source.readByte() != 0);
		latitude = source.readDouble();
		longitude = source.readDouble();
		port = source.readInt();
		count = source.readInt();
		message = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(serverId);
		dest.writeString(serverUrl);
		dest.writeString(serverVersion);
		dest.writeString(serverName);
		dest.writeByte((byte) (online ? 1 : 0));
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(port);
		dest.writeInt(count);
		dest.writeString(message);
	}		
}
