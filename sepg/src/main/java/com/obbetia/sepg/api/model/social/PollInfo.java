/*
 * Base poll or quiz record with an id, kind and title. It is the root of the PollDetailInfo and
 * PollChoiceInfo chain, whose parcel layouts start with these three strings.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.ItemKind;
import com.obbetia.sepg.api.model.BaseModel;

// 投票、测验
public class PollInfo extends BaseModel implements Parcelable {
    public String id = "";// 问题ID
    public ItemKind kind = ItemKind.None;// 问题类型
    public String title = "";// 问题标题

    public PollInfo() {
    }

    public PollInfo(Parcel parcel) {
        id = parcel.readString();
        kind = EnumConverter.parseItemKind(parcel.readString());
        title = parcel.readString();
    }

    public static final Creator CREATOR = new PollInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        // The kind is mapped by hand: Poll, Quiz and All give "poll", "quiz" and "all". None or
        // any other kind is written as an empty string, and parseItemKind reads that back.
        String k = "";
        if (kind == ItemKind.Poll) {
            k = "poll";
        } else if (kind == ItemKind.Quiz) {
            k = "quiz";
        } else if (kind == ItemKind.All) {
            k = "all";
        }

        dest.writeString(k);
        dest.writeString(title);
    }

}
