/*
 * Parcelable.Creator behind PollListResponse.CREATOR; it rebuilds instances through the Parcel
 * constructor and allocates arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollListResponseCreator
    implements Parcelable.Creator
{

    PollListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PollListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PollListResponse[i];
    }
}
