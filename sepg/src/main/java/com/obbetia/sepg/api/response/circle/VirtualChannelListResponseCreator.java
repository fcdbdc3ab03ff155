/*
 * Parcelable.Creator that rebuilds VirtualChannelListResponse objects through their Parcel
 * constructor, and allocates VirtualChannelListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class VirtualChannelListResponseCreator
    implements Parcelable.Creator
{

    VirtualChannelListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new VirtualChannelListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new VirtualChannelListResponse[i];
    }
}
