/*
 * Response that pairs one UserInfo with a list of BuddyInfo entries, on top of the BaseResponse
 * fields. The Parcel order is the base fields, then userInfo, then buddies, and the constructor
 * reads them in exactly the order writeToParcel writes them.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.social.BuddyInfo;
import com.obbetia.sepg.api.model.social.UserInfo;
import com.obbetia.sepg.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class UserInfoResponse extends BaseResponse {
    public static final Parcelable.Creator CREATOR = new UserInfoResponseCreator();

    public List buddies;
    public UserInfo userInfo;

    public UserInfoResponse() {
        userInfo = new UserInfo();
        buddies = new ArrayList();
    }

    public UserInfoResponse(Parcel parcel) {
        super(parcel);
        userInfo = new UserInfo();
        buddies = new ArrayList();
        // Replaces the default UserInfo with the parcelled one, resolved through UserInfo's class
        // loader; the buddy list follows it in the stream.
        userInfo = (UserInfo)parcel.readParcelable(UserInfo.class.getClassLoader());
        parcel.readTypedList(buddies, BuddyInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(userInfo, i);
        parcel.writeTypedList(buddies);
    }
}
