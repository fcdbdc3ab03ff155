/*
 * Parcelable.Creator that rebuilds CircleInfoResponse objects through their Parcel constructor,
 * and allocates CircleInfoResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleInfoResponseCreator
    implements Parcelable.Creator
{

    CircleInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CircleInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CircleInfoResponse[i];
    }
}
