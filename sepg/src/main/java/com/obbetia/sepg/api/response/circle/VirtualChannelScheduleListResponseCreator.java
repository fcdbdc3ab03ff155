/*
 * Parcelable.Creator that rebuilds VirtualChannelScheduleListResponse objects by passing the
 * Parcel to their Parcel constructor, and allocates typed arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class VirtualChannelScheduleListResponseCreator
    implements Parcelable.Creator
{

    VirtualChannelScheduleListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new VirtualChannelScheduleListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new VirtualChannelScheduleListResponse[i];
    }
}
