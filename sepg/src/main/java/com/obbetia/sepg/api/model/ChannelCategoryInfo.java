/*
 * Carries a category id and name with its channel list through a Parcel; the Parcel constructor
 * must read in exactly the order writeToParcel writes: name, then id, then the typed channel list.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 带频道的分类信息
 */
public class ChannelCategoryInfo extends BaseModel implements Parcelable {
    public String categoryId;
    public String categoryName;
    public List<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    public static final Creator<ChannelCategoryInfo> CREATOR = new ChannelCategoryInfoCreator();

    public ChannelCategoryInfo(){
        super();
    }

    public ChannelCategoryInfo(Parcel source) {
        super();
        this.categoryName = source.readString();
        this.categoryId = source.readString();
        // Reads into the list made by the field initializer, which already exists here because
        // field initializers run before the constructor body.
        source.readTypedList(channels, ChannelInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryName);
        dest.writeString(this.categoryId);
        dest.writeTypedList(channels);
    }


};
