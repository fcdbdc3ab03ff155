/*
 * Parcelable.Creator that rebuilds PollResultListResponse objects through their Parcel
 * constructor, and allocates PollResultListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollResultListResponseCreator
    implements Parcelable.Creator
{

    PollResultListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PollResultListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PollResultListResponse[i];
    }
}
