/*
 * Rebuilds ParticipantInfo from a Parcel through its Parcel constructor, and creates
 * ParticipantInfo arrays of the requested length for the Parcelable framework.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class ParticipantInfoCreator implements Parcelable.Creator {
    public final Object createFromParcel(Parcel paramParcel) {
        return new ParticipantInfo(paramParcel);
    }

    public final Object[] newArray(int paramInt) {
        return new ParticipantInfo[paramInt];
    }
}
