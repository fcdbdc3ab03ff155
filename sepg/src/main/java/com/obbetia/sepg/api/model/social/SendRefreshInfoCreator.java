/*
 * Rebuilds SendRefreshInfo objects from a Parcel through their parcel constructor, and allocates
 * SendRefreshInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SendRefreshInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SendRefreshInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SendRefreshInfo[size];
    }
}
