/*
 * Response that pairs one ProgInfo with a list of BuddyAttentionInfo entries, on top of the
 * BaseResponse fields. The Parcel constructor and writeToParcel must keep the same order: the base
 * fields, then progInfo, then the buddy list.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgInfo;
import com.obbetia.sepg.api.model.social.BuddyAttentionInfo;
import com.obbetia.sepg.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AttentionBuddyListResponse extends BaseResponse {
    public static final Parcelable.Creator CREATOR = new AttentionBuddyListResponseCreator();

    public List buddies;

    public ProgInfo progInfo;

    public AttentionBuddyListResponse() {
        progInfo = new ProgInfo();
    	buddies = new ArrayList();
    }

    public AttentionBuddyListResponse(Parcel parcel) {
        super(parcel);
        progInfo = new ProgInfo();
        buddies = new ArrayList();
        // The parcelled ProgInfo replaces the default created above. Its class loader is passed so
        // that the Parcelable class stored in the stream can be resolved.
        progInfo = (ProgInfo)parcel.readParcelable(ProgInfo.class.getClassLoader());
        parcel.readTypedList(buddies, BuddyAttentionInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(progInfo, i);
        // Written last, so the constructor reads the buddy list only after progInfo.
        parcel.writeTypedList(buddies);
    }

}
