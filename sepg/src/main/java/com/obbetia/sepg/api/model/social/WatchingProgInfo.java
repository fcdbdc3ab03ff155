/*
 * Pairs a program event with the buddies following it and parcels the event first, then the buddy
 * list.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;
import com.obbetia.sepg.api.model.ProgEventInfo;

import java.util.ArrayList;
import java.util.List;

// 用户正在关注的节目信息
public class WatchingProgInfo extends BaseModel implements Parcelable {
    public ProgEventInfo progEvent = new ProgEventInfo();//节目信息
    public List buddies = new ArrayList();// 关注这个节目的好友

    public WatchingProgInfo() {
    }

    public WatchingProgInfo(Parcel parcel) {
        progEvent = (ProgEventInfo) parcel.readParcelable(ProgEventInfo.class.getClassLoader());
        // Entries are rebuilt with BuddyInfo.CREATOR, so every element that writeTypedList wrote
        // must be a BuddyInfo, or later reads fall out of step.
        parcel.readTypedList(buddies, BuddyInfo.CREATOR);
    }

    public static final Creator CREATOR = new WatchingProgInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(progEvent, flags);
        dest.writeTypedList(buddies);
    }

}
