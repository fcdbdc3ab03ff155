/*
 * Rebuilds EpgChannel objects from a Parcel through their Parcel constructor, and returns
 * null-filled EpgChannel arrays of the requested size.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class EpgChannelCreator implements Parcelable.Creator<EpgChannel> {
    public final EpgChannel createFromParcel(Parcel source) {
        return new EpgChannel(source);
    }

    public final EpgChannel[] newArray(int size) {
        return new EpgChannel[size];
    }
}
