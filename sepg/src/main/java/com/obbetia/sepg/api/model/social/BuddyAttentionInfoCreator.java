/*
 * Rebuilds BuddyAttentionInfo objects from a Parcel through their parcel constructor, and
 * allocates BuddyAttentionInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class BuddyAttentionInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new BuddyAttentionInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BuddyAttentionInfo[size];
    }
}
