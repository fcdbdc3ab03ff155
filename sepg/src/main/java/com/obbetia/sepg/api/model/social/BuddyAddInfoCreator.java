/*
 * Rebuilds BuddyAddInfo objects from a Parcel through their parcel constructor, and allocates
 * BuddyAddInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyAddInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BuddyAddInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BuddyAddInfo[size];
    }
}
