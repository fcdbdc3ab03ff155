/*
 * Parcelable.Creator behind AttentionBuddyListResponse.CREATOR; it rebuilds instances through the
 * Parcel constructor and allocates arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class AttentionBuddyListResponseCreator
    implements Parcelable.Creator
{

    AttentionBuddyListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new AttentionBuddyListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new AttentionBuddyListResponse[i];
    }
}
