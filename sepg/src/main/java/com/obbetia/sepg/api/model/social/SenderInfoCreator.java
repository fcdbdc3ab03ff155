/*
 * Rebuilds SenderInfo objects from a Parcel through their parcel constructor, and allocates
 * SenderInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SenderInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SenderInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SenderInfo[size];
    }
}
