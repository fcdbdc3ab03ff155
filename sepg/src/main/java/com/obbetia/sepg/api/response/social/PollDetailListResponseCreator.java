/*
 * Parcelable.Creator that rebuilds PollDetailListResponse objects through their Parcel
 * constructor, and allocates PollDetailListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollDetailListResponseCreator
    implements Parcelable.Creator
{

    PollDetailListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PollDetailListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PollDetailListResponse[i];
    }
}
