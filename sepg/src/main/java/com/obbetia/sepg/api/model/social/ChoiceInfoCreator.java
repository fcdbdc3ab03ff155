/*
 * Rebuilds ChoiceInfo objects from a Parcel through their parcel constructor, and allocates
 * ChoiceInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class ChoiceInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ChoiceInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ChoiceInfo[size];
    }
}
