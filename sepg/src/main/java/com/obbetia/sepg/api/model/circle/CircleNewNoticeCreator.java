/*
 * Rebuilds CircleNewNotice from a Parcel through its Parcel constructor, and creates
 * CircleNewNotice arrays of the requested length for the Parcelable framework.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CircleNewNoticeCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        return new CircleNewNotice(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new CircleNewNotice[paramInt];
    }
}
