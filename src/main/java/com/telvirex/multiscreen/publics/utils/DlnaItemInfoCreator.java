/*
 * Rebuilds a DlnaItemInfo from a parcel by reading its ten strings in the exact order
 * writeToParcel wrote them.
 */
package com.telvirex.multiscreen.publics.utils;

import android.os.Parcel;
import android.os.Parcelable;

final class DlnaItemInfoCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        // A mismatch in read order would not fail; the values would silently land in the wrong
        // fields, for example duration in res.
        DlnaItemInfo ret = new DlnaItemInfo();
        ret.type = source.readString();
        ret.id = source.readString();
        ret.title = source.readString();
        ret.artist = source.readString();
        ret.album = source.readString();
        ret.albumArtUri = source.readString();
        ret.objectClass = source.readString();
        ret.res = source.readString();
        ret.duration = source.readString();
        ret.serverUuid = source.readString();
        return ret;
    }

    @Override
    public Object[] newArray(int size) {
        return new DlnaItemInfo[size];
    }
}
