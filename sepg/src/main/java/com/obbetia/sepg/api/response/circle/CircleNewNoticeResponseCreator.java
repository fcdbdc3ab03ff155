/*
 * Parcelable.Creator that rebuilds CircleNewNoticeResponse objects through their Parcel
 * constructor, and allocates CircleNewNoticeResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleNewNoticeResponseCreator
    implements Parcelable.Creator
{

    CircleNewNoticeResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CircleNewNoticeResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CircleNewNoticeResponse[i];
    }
}
