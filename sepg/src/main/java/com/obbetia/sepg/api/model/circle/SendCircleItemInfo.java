/*
 * Holds one item of an outgoing circle send as a Parcelable: a number, a CircleType and three
 * strings. The defaults are -1, CircleType.None and empty strings. The Parcel constructor reads
 * the int, the type name, then name, title and content, in the order writeToParcel writes them.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.CircleType;
import com.obbetia.sepg.api.types.EnumConverter;

public class SendCircleItemInfo
        implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new SendCircleItemInfoCreator();
    public int sendItemNo;
    public CircleType sendItemType;
    public String sendItemName;
    public String sendItemTitle;
    public String sendItemContent;

    public SendCircleItemInfo() {
        this.sendItemNo = -1;
        this.sendItemType = CircleType.None;
        this.sendItemName = "";
        this.sendItemTitle = "";
        this.sendItemContent = "";
    }

    public SendCircleItemInfo(Parcel parcel) {
        this.sendItemNo = parcel.readInt();
        // The type is parceled as the name from EnumConverter.circleTypeName and is turned back
        // into a CircleType by parseCircleType.
        this.sendItemType = EnumConverter.parseCircleType(parcel.readString());
        this.sendItemName = parcel.readString();
        this.sendItemTitle = parcel.readString();
        this.sendItemContent = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(this.sendItemNo);
        parcel.writeString(EnumConverter.circleTypeName(this.sendItemType));
        parcel.writeString(this.sendItemName);
        parcel.writeString(this.sendItemTitle);
        parcel.writeString(this.sendItemContent);
    }
}
