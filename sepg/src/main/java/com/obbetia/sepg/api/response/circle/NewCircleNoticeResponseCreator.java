/*
 * Parcelable.Creator that rebuilds NewCircleNoticeResponse objects through their Parcel
 * constructor, and allocates NewCircleNoticeResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class NewCircleNoticeResponseCreator
    implements Parcelable.Creator
{

    NewCircleNoticeResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new NewCircleNoticeResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new NewCircleNoticeResponse[i];
    }
}
