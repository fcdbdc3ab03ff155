/*
 * Response that holds a list of PollInfo entries on top of the BaseResponse fields. The base
 * fields are parcelled first and the typed poll list after them.
 */
package com.obbetia.sepg.api.response.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.social.PollInfo;
import com.obbetia.sepg.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class PollListResponse extends BaseResponse {
    public static final Parcelable.Creator CREATOR = new PollListResponseCreator();

    public List polls;

    public PollListResponse() {
        polls = new ArrayList();
    }

    public PollListResponse(Parcel parcel) {
        super(parcel);
        polls = new ArrayList();
        // PollInfo.CREATOR builds each element. The list must be read after super(parcel) to match
        // the order used by writeToParcel.
        parcel.readTypedList(polls, PollInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeTypedList(polls);
    }

}
