/*
 * Holds a buddy's user id, nickname, avatar URL and relation, and carries them across an Android
 * Parcel. The three strings go first, in the same order on both sides. The relation follows as its
 * EnumConverter presence name and is parsed back with parsePresence.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.PresenceStatus;
import com.obbetia.sepg.api.model.BaseModel;

// 好友信息
public class BuddyInfo extends BaseModel implements Parcelable {
    public String userId = "";
    public String nickname = "";
    public String avatarUrl = "";
    public PresenceStatus relation = PresenceStatus.None;

    public BuddyInfo() {
    }

    public BuddyInfo(Parcel parcel) {
        userId = parcel.readString();
        nickname = parcel.readString();
        avatarUrl = parcel.readString();
        // Read fourth because writeToParcel writes the relation name last, so any new field must
        // be added in the same place on both sides.
        relation = EnumConverter.parsePresence(parcel.readString());
    }

    public static final Creator CREATOR = new BuddyInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickname);
        dest.writeString(avatarUrl);
        dest.writeString(EnumConverter.presenceName(relation));
    }

}
