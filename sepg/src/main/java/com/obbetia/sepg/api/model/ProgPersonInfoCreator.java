/*
 * Rebuilds ProgPersonInfo objects from a Parcel through their Parcel constructor, and allocates
 * ProgPersonInfo arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目人员创建器
 */
final class ProgPersonInfoCreator implements Parcelable.Creator<ProgPersonInfo> {

    public final ProgPersonInfo createFromParcel(Parcel source) {
        return new ProgPersonInfo(source);
    }

    public final ProgPersonInfo[] newArray(int size) {
        return new ProgPersonInfo[size];
    }

};
