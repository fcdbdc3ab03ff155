/*
 * Serves as the CREATOR of SubCategoryInfo, building instances through its Parcel constructor and
 * returning null-filled arrays of the requested size.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubCategoryInfoCreator implements Parcelable.Creator<SubCategoryInfo>{

    public final SubCategoryInfo createFromParcel(Parcel source) {
        return new SubCategoryInfo(source);
    }

    public final SubCategoryInfo[] newArray(int size) {
        return new SubCategoryInfo[size];
    }

};
