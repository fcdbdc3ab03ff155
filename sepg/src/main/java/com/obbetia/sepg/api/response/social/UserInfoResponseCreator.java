/*
 * Parcelable.Creator behind UserInfoResponse.CREATOR; it rebuilds instances through the Parcel
 * constructor and allocates arrays of the requested length.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoResponseCreator
    implements Parcelable.Creator
{

    UserInfoResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new UserInfoResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new UserInfoResponse[i];
    }
}
