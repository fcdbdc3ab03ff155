/*
 * Rebuilds WatchingProgInfo objects from a Parcel through their parcel constructor, and allocates
 * WatchingProgInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class WatchingProgInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new WatchingProgInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new WatchingProgInfo[size];
    }
}
