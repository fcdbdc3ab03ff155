/*
 * Parcelable.Creator that rebuilds PollChoiceInfoResponse objects through their Parcel
 * constructor, and allocates PollChoiceInfoResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollChoiceInfoResponseCreator
    implements Parcelable.Creator
{

    PollChoiceInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new PollChoiceInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new PollChoiceInfoResponse[i];
    }
}
