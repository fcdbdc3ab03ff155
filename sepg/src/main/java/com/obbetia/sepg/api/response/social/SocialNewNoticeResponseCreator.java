/*
 * Parcelable.Creator that rebuilds SocialNewNoticeResponse objects through their Parcel
 * constructor, and allocates SocialNewNoticeResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SocialNewNoticeResponseCreator
    implements Parcelable.Creator
{

    SocialNewNoticeResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new SocialNewNoticeResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new SocialNewNoticeResponse[i];
    }
}
