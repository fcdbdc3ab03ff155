/*
 * Rebuilds DetailItemInfo objects from a Parcel through their parcel constructor, and allocates
 * DetailItemInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class DetailItemInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DetailItemInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DetailItemInfo[size];
    }
}
