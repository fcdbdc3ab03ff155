/*
 * Parcelable.Creator that rebuilds CircleListResponse objects through their Parcel constructor,
 * and allocates CircleListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleListResponseCreator
    implements Parcelable.Creator
{

    CircleListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CircleListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CircleListResponse[i];
    }
}
