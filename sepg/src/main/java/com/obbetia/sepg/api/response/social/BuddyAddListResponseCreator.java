/*
 * Parcelable.Creator that rebuilds BuddyAddListResponse objects through their Parcel constructor,
 * and allocates BuddyAddListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyAddListResponseCreator
    implements Parcelable.Creator
{

    BuddyAddListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BuddyAddListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new BuddyAddListResponse[i];
    }
}
