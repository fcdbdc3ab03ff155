/*
 * Rebuilds RewardInfo objects from a Parcel through their parcel constructor, and allocates
 * RewardInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class RewardInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new RewardInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new RewardInfo[size];
    }
}
