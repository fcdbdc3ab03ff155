/*
 * Rebuilds CircleInfo from a Parcel through its Parcel constructor and allocates CircleInfo arrays
 * of the given length.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        return new CircleInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new CircleInfo[paramInt];
    }
}
