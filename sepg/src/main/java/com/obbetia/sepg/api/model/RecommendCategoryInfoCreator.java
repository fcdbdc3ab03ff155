/*
 * Serves as the CREATOR of RecommendCategoryInfo, building instances through its Parcel
 * constructor and returning null-filled arrays of the requested size.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class RecommendCategoryInfoCreator implements Parcelable.Creator<RecommendCategoryInfo>{

    public final RecommendCategoryInfo createFromParcel(Parcel source) {
        return new RecommendCategoryInfo(source);
    }

    public final RecommendCategoryInfo[] newArray(int size) {
        return new RecommendCategoryInfo[size];
    }

};
