/*
 * Rebuilds PollChoiceInfo objects from a Parcel through their parcel constructor, and allocates
 * PollChoiceInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class PollChoiceInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new PollChoiceInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PollChoiceInfo[size];
    }
}
