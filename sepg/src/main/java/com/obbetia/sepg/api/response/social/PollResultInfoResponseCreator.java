/*
 * Parcelable.Creator that rebuilds PollResultInfoResponse objects through their Parcel
 * constructor, and allocates PollResultInfoResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollResultInfoResponseCreator
    implements Parcelable.Creator
{

    PollResultInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PollResultInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PollResultInfoResponse[i];
    }
}
