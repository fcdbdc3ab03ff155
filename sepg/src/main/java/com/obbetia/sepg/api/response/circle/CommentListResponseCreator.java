/*
 * Parcelable.Creator that rebuilds CommentListResponse objects through their Parcel constructor,
 * and allocates CommentListResponse arrays of the requested length.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CommentListResponseCreator
    implements Parcelable.Creator
{

    CommentListResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CommentListResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CommentListResponse[i];
    }
}
