/*
 * Rebuilds OutcomeInfo objects from a Parcel through their parcel constructor, and allocates
 * OutcomeInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class OutcomeInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new OutcomeInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new OutcomeInfo[size];
    }
}
