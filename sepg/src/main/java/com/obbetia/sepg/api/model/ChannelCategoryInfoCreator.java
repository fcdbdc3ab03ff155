/*
 * Serves as the CREATOR of ChannelCategoryInfo: createFromParcel hands the Parcel to its
 * constructor, and newArray returns an array of nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带频道的分类信息创建器
 */
final class ChannelCategoryInfoCreator implements Parcelable.Creator<ChannelCategoryInfo> {

    public final ChannelCategoryInfo createFromParcel(Parcel source) {
        return new ChannelCategoryInfo(source);
    }

    public final ChannelCategoryInfo[] newArray(int size) {
        return new ChannelCategoryInfo[size];
    }

};
