/*
 * Rebuilds ProgDescInfo objects from a Parcel through their Parcel constructor, and allocates
 * ProgDescInfo arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目描述创建器
 */
final class ProgDescInfoCreator implements Parcelable.Creator<ProgDescInfo> {

    public final ProgDescInfo createFromParcel(Parcel source) {
        return new ProgDescInfo(source);
    }

    public final ProgDescInfo[] newArray(int size) {
        return new ProgDescInfo[size];
    }

};
