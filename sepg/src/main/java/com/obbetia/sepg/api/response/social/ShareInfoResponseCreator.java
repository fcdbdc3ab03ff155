/*
 * Parcelable.Creator that rebuilds ShareInfoResponse objects through their Parcel constructor, and
 * allocates ShareInfoResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class ShareInfoResponseCreator
    implements Parcelable.Creator
{

    ShareInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new ShareInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new ShareInfoResponse[i];
    }
}
