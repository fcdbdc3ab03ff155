/*
 * Rebuilds BuddyInfo objects from a Parcel through their parcel constructor and allocates
 * BuddyInfo arrays of a given size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BuddyInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BuddyInfo[size];
    }
}
