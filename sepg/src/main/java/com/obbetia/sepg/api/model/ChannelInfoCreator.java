/*
 * Rebuilds ChannelInfo objects from a Parcel through their Parcel constructor, and allocates
 * ChannelInfo arrays of the requested size, each holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 频道信息创建器
 */
final class ChannelInfoCreator implements Parcelable.Creator<ChannelInfo> {

    public final ChannelInfo createFromParcel(Parcel source) {
        return new ChannelInfo(source);
    }

    public final ChannelInfo[] newArray(int size) {
        return new ChannelInfo[size];
    }

};
