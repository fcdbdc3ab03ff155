/*
 * Carries one attachment's media type, URL and description across an Android Parcel. The parcel
 * constructor reads the three strings in the same order that writeToParcel writes them. The media
 * type travels as the name from EnumConverter.mediaTypeName and is turned back into a MediaType
 * with parseMediaType.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.MediaType;
import com.obbetia.sepg.api.model.BaseModel;

public class AttachInfo extends BaseModel implements Parcelable {
    public MediaType attachType = MediaType.Picture;
    public String url = "";
    public String description = "";

    public AttachInfo() {
    }

    public AttachInfo(Parcel parcel) {
        attachType = EnumConverter.parseMediaType(parcel.readString());
        url = parcel.readString();
        description = parcel.readString();
    }

    /**
     * Parcel lookups use this creator to call the parcel constructor and to make AttachInfo
     * arrays.
     */
    public static final Creator CREATOR = new AttachInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EnumConverter.mediaTypeName(attachType));
        dest.writeString(url);
        dest.writeString(description);
    }

}
