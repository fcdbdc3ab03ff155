/*
 * Rebuilds SendCommentInfo objects from a Parcel through their parcel constructor, and allocates
 * SendCommentInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class SendCommentInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new SendCommentInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SendCommentInfo[size];
    }
}
