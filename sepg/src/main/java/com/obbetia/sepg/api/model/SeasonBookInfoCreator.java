/*
 * Rebuilds SeasonBookInfo objects from a Parcel through their Parcel constructor, and allocates
 * SeasonBookInfo arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SeasonBookInfoCreator implements Parcelable.Creator<SeasonBookInfo> {

    public final SeasonBookInfo createFromParcel(Parcel source) {
        return new SeasonBookInfo(source);
    }

    public final SeasonBookInfo[] newArray(int size) {
        return new SeasonBookInfo[size];
    }

};
