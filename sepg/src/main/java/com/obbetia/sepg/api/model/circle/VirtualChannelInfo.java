/*
 * Describes one virtual channel as a Parcelable: its number, name, enabled flag, type, URL and
 * remark. The Parcel constructor reads these in the order writeToParcel writes them, with the flag
 * carried as one byte.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;

public class VirtualChannelInfo extends BaseModel implements Parcelable {
    public static final Parcelable.Creator CREATOR = new VirtualChannelInfoCreator();
    public int channelNo;
    public String channelName;
    public boolean channelEnabled;
    public int channelType;
    public String channelUrl;
    public String channelRemark;

    /**
     * channelEnabled is not assigned here, so a new instance starts with Java's default value of
     * false.
     */
    public VirtualChannelInfo() {
        this.channelNo = -1;
        this.channelName = "";
        this.channelType = -1;
        this.channelUrl = "";
        this.channelRemark = "";
    }

    public VirtualChannelInfo(Parcel parcel){
        this.channelNo = parcel.readInt();
        this.channelName = parcel.readString();
        // writeToParcel writes 1 for true and 0 for false, and any non-zero byte reads back as
        // true.
        this.channelEnabled = (parcel.readByte() != 0);
        this.channelType = parcel.readInt();
        this.channelUrl = parcel.readString();
        this.channelRemark = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.channelNo);
        parcel.writeString(this.channelName);
        parcel.writeByte((byte) (this.channelEnabled ? 1 : 0));
        parcel.writeInt(this.channelType);
        parcel.writeString(this.channelUrl);
        parcel.writeString(this.channelRemark);
    }
}
