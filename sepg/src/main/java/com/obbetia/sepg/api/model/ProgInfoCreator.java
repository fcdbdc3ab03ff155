/*
 * Serves as the CREATOR of ProgInfo, building instances through its Parcel constructor and
 * returning null-filled arrays.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgInfoCreator implements Parcelable.Creator<ProgInfo> {

    public final ProgInfo createFromParcel(Parcel source) {
        return new ProgInfo(source);
    }

    public final ProgInfo[] newArray(int size) {
        return new ProgInfo[size];
    }

};
