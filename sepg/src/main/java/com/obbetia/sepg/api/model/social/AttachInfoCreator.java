/*
 * Rebuilds AttachInfo objects from a Parcel through their parcel constructor, and allocates
 * AttachInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AttachInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AttachInfo[size];
    }
}
