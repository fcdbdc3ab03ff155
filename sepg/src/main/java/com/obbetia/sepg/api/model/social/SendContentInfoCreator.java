/*
 * Rebuilds SendContentInfo objects from a Parcel through their parcel constructor, and allocates
 * SendContentInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SendContentInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SendContentInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SendContentInfo[size];
    }
}
