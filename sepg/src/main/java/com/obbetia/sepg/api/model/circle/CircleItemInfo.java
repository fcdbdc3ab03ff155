/*
 * Carries one circle item, with an AttachInfo attachment, as a Parcelable. The defaults mark an
 * unset item with -1 numbers, empty strings and CircleType.None. The Parcel constructor and
 * writeToParcel must list the six fields and then the attachment in the same order, because a
 * Parcel holds no field names.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;
import com.obbetia.sepg.api.model.social.AttachInfo;
import com.obbetia.sepg.api.types.CircleType;
import com.obbetia.sepg.api.types.EnumConverter;

public class CircleItemInfo extends BaseModel implements Parcelable
{
	public static final Parcelable.Creator CREATOR = new CircleItemInfoCreator();
	public int itemNo;
	public int itemType;
	public CircleType itemCategory;
	public String itemTitle;
	public String itemContent;
	public String itemExtra;
	public AttachInfo attachment;

	public CircleItemInfo() {
        this.itemNo = -1;
        this.itemType = -1;
        this.itemCategory = CircleType.None;
        this.itemTitle = "";
        this.itemContent = "";
        this.itemExtra = "";
        this.attachment = new AttachInfo();
    }

	public CircleItemInfo(Parcel parcel)
	{
		// Unlike the no-argument constructor, this one sets no defaults, so every field takes its
		// value from the parcel.
		this.itemNo = parcel.readInt();
        this.itemType = parcel.readInt();
        this.itemCategory = EnumConverter.parseCircleType(parcel.readString());
        this.itemTitle = parcel.readString();
        this.itemContent = parcel.readString();
        this.itemExtra = parcel.readString();
        // The attachment is read with AttachInfo's class loader so that its creator can be found.
        // It is written last, so it must be read last.
        this.attachment = ((AttachInfo)parcel.readParcelable(AttachInfo.class.getClassLoader()));
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags)
	{
		parcel.writeInt(this.itemNo);
        parcel.writeInt(this.itemType);
        parcel.writeString(EnumConverter.circleTypeName(itemCategory));
        parcel.writeString(this.itemTitle);
        parcel.writeString(this.itemContent);
        parcel.writeString(this.itemExtra);

        parcel.writeParcelable(this.attachment, flags);
    }
}
