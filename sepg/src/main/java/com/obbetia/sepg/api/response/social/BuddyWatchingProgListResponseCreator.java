/*
 * Parcelable.Creator that rebuilds BuddyWatchingProgListResponse objects by passing the Parcel to
 * their Parcel constructor, and allocates typed arrays of them.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyWatchingProgListResponseCreator
    implements Parcelable.Creator
{

    BuddyWatchingProgListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new BuddyWatchingProgListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new BuddyWatchingProgListResponse[i];
    }
}
