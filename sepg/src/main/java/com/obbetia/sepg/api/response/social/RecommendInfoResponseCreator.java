/*
 * Parcelable.Creator that rebuilds RecommendInfoResponse objects through their Parcel constructor,
 * and allocates RecommendInfoResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendInfoResponseCreator
    implements Parcelable.Creator
{

    RecommendInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new RecommendInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new RecommendInfoResponse[i];
    }
}
