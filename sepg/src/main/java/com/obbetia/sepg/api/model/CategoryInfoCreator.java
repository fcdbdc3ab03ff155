/*
 * Rebuilds CategoryInfo objects from a Parcel by handing the Parcel to their constructor, and
 * allocates CategoryInfo arrays when unparceling.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class CategoryInfoCreator implements Parcelable.Creator<CategoryInfo> {

    public final CategoryInfo createFromParcel(Parcel source) {
        return new CategoryInfo(source);
    }

    public final CategoryInfo[] newArray(int size) {
        return new CategoryInfo[size];
    }

};
