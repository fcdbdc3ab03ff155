/*
 * Base content record with an id, timestamp, sender, body, summary and attachment, which is
 * parcelled field by field. The nested sender and attachment travel as Parcelables. Subclasses
 * such as DetailItemInfo first call this constructor and this writeToParcel, then add their own
 * fields after these.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;

// 内容基本信息
public class ContentInfo extends BaseModel implements Parcelable {
    public String id = "";
    public String timestamp = "";// 时间戳
    public SenderInfo sender = new SenderInfo();// 发送者信息
    public String body = "";// 文本
    public String summary = "";// 概要
    public AttachInfo attachment = new AttachInfo();// 附件

    public ContentInfo() {
    }

    public ContentInfo(Parcel parcel) {
        id = parcel.readString();
        // writeParcelable stores the object's class with its data, so the read needs that class's
        // loader to find the matching CREATOR.
        sender = (SenderInfo) parcel.readParcelable(SenderInfo.class.getClassLoader());
        body = parcel.readString();
        summary = parcel.readString();
        attachment = (AttachInfo) parcel.readParcelable(AttachInfo.class.getClassLoader());
        // The timestamp is read last, out of declaration order, because writeToParcel writes it
        // last; both sides must change together.
        timestamp = parcel.readString();
    }

    public static final Creator CREATOR = new ContentInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(sender, flags);
        dest.writeString(body);
        dest.writeString(summary);
        dest.writeParcelable(attachment, flags);
        dest.writeString(timestamp);
    }

}
