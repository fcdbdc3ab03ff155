/*
 * Response that pairs one BuddyInfo with a list of ProgEventInfo entries, on top of the
 * BaseResponse fields. Reading and writing share one order: the base fields, then buddyInfo, then
 * progEvents. Changing only one side shifts every later read.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.social.BuddyInfo;
import com.obbetia.sepg.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class AttentionProgListResponse extends BaseResponse {
    public static final Parcelable.Creator CREATOR = new AttentionProgListResponseCreator();

    public BuddyInfo buddyInfo;
    public List progEvents;

    public AttentionProgListResponse() {
        buddyInfo = new BuddyInfo();
        progEvents = new ArrayList();
    }

    public AttentionProgListResponse(Parcel parcel) {
        super(parcel);
        buddyInfo = new BuddyInfo();
        progEvents = new ArrayList();
        // Overwrites the default BuddyInfo with the one read from the parcel, resolved through
        // BuddyInfo's class loader.
        buddyInfo = (BuddyInfo)parcel.readParcelable(BuddyInfo.class.getClassLoader());
        parcel.readTypedList(progEvents, ProgEventInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeParcelable(buddyInfo, i);
        parcel.writeTypedList(progEvents);
    }
}
