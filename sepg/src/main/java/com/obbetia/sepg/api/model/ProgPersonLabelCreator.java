/*
 * Serves as the CREATOR of ProgPersonLabel, building instances through its Parcel constructor and
 * returning null-filled arrays of the requested size.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgPersonLabelCreator implements Parcelable.Creator<ProgPersonLabel>{

    public final ProgPersonLabel createFromParcel(Parcel source) {
        return new ProgPersonLabel(source);
    }

    public final ProgPersonLabel[] newArray(int size) {
        return new ProgPersonLabel[size];
    }

};
