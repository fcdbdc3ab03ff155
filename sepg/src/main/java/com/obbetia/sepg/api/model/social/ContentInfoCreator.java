/*
 * Rebuilds ContentInfo objects from a Parcel through their parcel constructor, and allocates
 * ContentInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new ContentInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ContentInfo[size];
    }
}
