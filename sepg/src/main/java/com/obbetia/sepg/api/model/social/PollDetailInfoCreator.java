/*
 * Rebuilds PollDetailInfo objects from a Parcel through their parcel constructor, and allocates
 * PollDetailInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollDetailInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PollDetailInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PollDetailInfo[size];
    }
}
