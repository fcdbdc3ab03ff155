/*
 * Rebuilds SendCircleItemInfo from a Parcel through its Parcel constructor, and creates
 * SendCircleItemInfo arrays of the requested length for the Parcelable framework.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class SendCircleItemInfoCreator
        implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel paramParcel)
    {
        return new SendCircleItemInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt)
    {
        return new SendCircleItemInfo[paramInt];
    }
}
