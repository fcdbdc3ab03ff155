/*
 * Parcelable.Creator behind AttentionProgListResponse.CREATOR; it rebuilds instances through the
 * Parcel constructor and allocates arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class AttentionProgListResponseCreator
    implements Parcelable.Creator
{

    AttentionProgListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new AttentionProgListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new AttentionProgListResponse[i];
    }
}
