/*
 * Parcelable.Creator that rebuilds BuddyListResponse objects through their Parcel constructor, and
 * allocates BuddyListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyListResponseCreator
    implements Parcelable.Creator
{

    BuddyListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BuddyListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new BuddyListResponse[i];
    }
}
