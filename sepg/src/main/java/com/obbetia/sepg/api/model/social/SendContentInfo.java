/*
 * Holds outgoing content: a feed type, id, target id, attachment media type and text, all
 * parcelled as strings. Enums pass through EnumConverter names, and the target id defaults to "-1"
 * until it is set.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.types.MediaType;

public class SendContentInfo implements Parcelable {
    public FeedType type = FeedType.None;// 内容类型
    public String id = "";// ID
    public String targetId = "-1";// 目标用户ID
    public MediaType attachType = MediaType.Picture;// 附件图片、视频类型
    public String text = "";// 文本

    public SendContentInfo() {
    }

    public SendContentInfo(Parcel parcel) {
        // The parcel order is id, targetId, type, attachType, text, not declaration order, and it
        // must match writeToParcel exactly.
        id = parcel.readString();
        targetId = parcel.readString();
        type = EnumConverter.parseFeedType(parcel.readString());
        attachType = EnumConverter.parseMediaType(parcel.readString());
        text = parcel.readString();
    }

    public static final Creator CREATOR = new SendContentInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(targetId);
        dest.writeString(EnumConverter.feedTypeName(type));
        dest.writeString(EnumConverter.mediaTypeName(attachType));
        dest.writeString(text);
    }

}
