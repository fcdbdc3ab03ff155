/*
 * Parcelable.Creator behind ParticipantListResponse.CREATOR; it rebuilds instances through the
 * Parcel constructor and allocates arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class ParticipantListResponseCreator
    implements Parcelable.Creator
{

    ParticipantListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ParticipantListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ParticipantListResponse[i];
    }
}
