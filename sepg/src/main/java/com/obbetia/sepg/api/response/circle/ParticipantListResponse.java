/*
 * Response that carries a list of ParticipantInfo entries on top of the BaseResponse fields. It is
 * parcelled in a fixed order: the base fields first, then the typed participant list.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.circle.ParticipantInfo;
import com.obbetia.sepg.api.response.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class ParticipantListResponse extends BaseResponse {
    public static final Parcelable.Creator CREATOR = new ParticipantListResponseCreator();
    public List participants;

    public ParticipantListResponse() {
        participants = new ArrayList();
    }

    public ParticipantListResponse(Parcel parcel) {
        super(parcel);
        participants = new ArrayList();
        // Read after super(parcel) because writeToParcel writes the base fields before the list;
        // ParticipantInfo.CREATOR builds each element into the fresh list.
        parcel.readTypedList(participants, ParticipantInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeTypedList(participants);
    }
}
