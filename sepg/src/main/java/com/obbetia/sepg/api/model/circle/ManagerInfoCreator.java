/*
 * Rebuilds ManagerInfo from a Parcel through its Parcel constructor and allocates ManagerInfo
 * arrays of the given length.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class ManagerInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        return new ManagerInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new ManagerInfo[paramInt];
    }
}
