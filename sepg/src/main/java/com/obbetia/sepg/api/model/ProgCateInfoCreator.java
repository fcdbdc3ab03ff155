/*
 * Rebuilds ProgCateInfo objects from a Parcel through their Parcel constructor, and allocates
 * ProgCateInfo arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目分类创建器
 */
final class ProgCateInfoCreator implements Parcelable.Creator<ProgCateInfo> {

    public final ProgCateInfo createFromParcel(Parcel source) {
        return new ProgCateInfo(source);
    }

    public final ProgCateInfo[] newArray(int size) {
        return new ProgCateInfo[size];
    }

};
