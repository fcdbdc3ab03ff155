/*
 * Rebuilds WeiboInfo objects from a Parcel through their parcel constructor, and allocates
 * WeiboInfo arrays of a given size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class WeiboInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WeiboInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WeiboInfo[size];
    }
}
