/*
 * Rebuilds ProgEventInfo objects from a Parcel through their Parcel constructor, and allocates
 * ProgEventInfo arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgEventInfoCreator implements Parcelable.Creator<ProgEventInfo>{

    public final ProgEventInfo createFromParcel(Parcel source) {
        return new ProgEventInfo(source);
    }

    public final ProgEventInfo[] newArray(int size) {
        return new ProgEventInfo[size];
    }

};
