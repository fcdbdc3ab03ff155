/*
 * Rebuilds PollInfo objects from a Parcel through their parcel constructor, and allocates PollInfo
 * arrays of a given size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PollInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PollInfo[size];
    }
}
