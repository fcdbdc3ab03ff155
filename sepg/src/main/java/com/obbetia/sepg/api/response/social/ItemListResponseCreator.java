/*
 * Parcelable.Creator that rebuilds ItemListResponse objects through their Parcel constructor, and
 * allocates ItemListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class ItemListResponseCreator
    implements Parcelable.Creator
{

    ItemListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ItemListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ItemListResponse[i];
    }
}
