/*
 * Rebuilds UserInfo objects from a Parcel through their parcel constructor, and allocates UserInfo
 * arrays of a given size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class UserInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new UserInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new UserInfo[size];
    }
}
