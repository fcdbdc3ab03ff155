/*
 * Rebuilds PollResultInfo objects from a Parcel through their parcel constructor, and allocates
 * PollResultInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollResultInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PollResultInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PollResultInfo[size];
    }
}
