/*
 * Parcelable.Creator that rebuilds CircleItemListResponse objects through their Parcel
 * constructor, and allocates CircleItemListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleItemListResponseCreator
    implements Parcelable.Creator
{

    CircleItemListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CircleItemListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CircleItemListResponse[i];
    }
}
