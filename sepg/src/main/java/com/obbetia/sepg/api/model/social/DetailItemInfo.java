/*
 * Extends ContentInfo with a remark, feed type, like count, anonymous flag, tags, comment total,
 * comment list and related program event. Parcelling chains to ContentInfo first, so the parent's
 * fields lead the stream and these fields follow in one fixed order. Enums travel as EnumConverter
 * names. Tags travel as a string list, and comments travel as a typed list that
 * CommentInfo.CREATOR rebuilds.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.model.ProgEventInfo;

import java.util.ArrayList;
import java.util.List;

public class DetailItemInfo extends ContentInfo implements Parcelable {
    public String remark = "";// 评论
    public FeedType contentType = FeedType.None;// 内容类型
    public int likeCount = 0;
    public boolean anonymous = false;//匿名发言标志
    public List tags = new ArrayList();// 标签
    public int totalComments = 0;// 评论总数
    public List comments = new ArrayList();// 评论信息
    public ProgEventInfo progEvent = new ProgEventInfo();// 评论节目信息

    public DetailItemInfo() {
        super();
    }

    public DetailItemInfo(Parcel parcel) {
        // The ContentInfo fields lead the parcel, so super must read before anything here, just as
        // writeToParcel calls super first.
        super(parcel);
        remark = parcel.readString();
        contentType = EnumConverter.parseFeedType(parcel.readString());
        progEvent = (ProgEventInfo) parcel.readParcelable(ProgEventInfo.class.getClassLoader());
        likeCount = parcel.readInt();
        // The flag is one byte, 1 for true and 0 for false; any nonzero byte reads back as true.
        anonymous = parcel.readByte() != 0;
        parcel.readStringList(tags);
        totalComments = parcel.readInt();
        // Comments are rebuilt with CommentInfo.CREATOR, so each element that writeTypedList wrote
        // must be a CommentInfo for the read to line up.
        parcel.readTypedList(comments, CommentInfo.CREATOR);
    }

    public static final Creator CREATOR = new DetailItemInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(remark);
        dest.writeString(EnumConverter.feedTypeName(contentType));
        dest.writeParcelable(progEvent, flags);
        dest.writeInt(likeCount);
        dest.writeByte((byte) (anonymous ? 1 : 0));
        dest.writeStringList(tags);
        dest.writeInt(totalComments);
        dest.writeTypedList(comments);
    }
}
