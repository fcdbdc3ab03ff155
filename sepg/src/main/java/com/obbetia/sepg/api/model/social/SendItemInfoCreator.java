/*
 * Rebuilds SendItemInfo objects from a Parcel through their parcel constructor, and allocates
 * SendItemInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SendItemInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SendItemInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SendItemInfo[size];
    }
}
