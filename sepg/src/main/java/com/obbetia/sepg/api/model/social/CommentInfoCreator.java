/*
 * Rebuilds CommentInfo objects from a Parcel through their parcel constructor, and allocates
 * CommentInfo arrays of the requested size.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentInfoCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CommentInfo(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CommentInfo[size];
    }
}
