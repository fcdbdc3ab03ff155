/*
 * Parcelable.Creator that rebuilds CircleGroupListResponse objects by handing the Parcel to their
 * Parcel constructor, and allocates typed arrays of them.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleGroupListResponseCreator
    implements Parcelable.Creator
{

    CircleGroupListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CircleGroupListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CircleGroupListResponse[i];
    }
}
