/*
 * Serves as the CREATOR of ProgDetailReq, building instances through its Parcel constructor and
 * returning null-filled arrays of the requested size.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ProgDetailReqCreator implements Parcelable.Creator<ProgDetailReq>{

    public final ProgDetailReq createFromParcel(Parcel source) {
        return new ProgDetailReq(source);
    }

    public final ProgDetailReq[] newArray(int size) {
        return new ProgDetailReq[size];
    }

};
