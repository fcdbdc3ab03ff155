/*
 * Rebuilds CircleGroupInfo objects from a Parcel through their Parcel constructor, and creates
 * CircleGroupInfo arrays of the requested length for unparceling.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleGroupInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        return new CircleGroupInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new CircleGroupInfo[paramInt];
    }
}
