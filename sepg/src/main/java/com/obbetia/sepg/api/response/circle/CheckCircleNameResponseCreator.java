/*
 * Parcelable.Creator that rebuilds CheckCircleNameResponse objects by passing the Parcel to their
 * Parcel constructor, and allocates typed arrays of them.
 */
package com.obbetia.sepg.api.response.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class CheckCircleNameResponseCreator
    implements Parcelable.Creator
{

    CheckCircleNameResponseCreator()
    {
    }

    @Override
    public final Object createFromParcel(Parcel parcel)
    {
        return new CheckCircleNameResponse(parcel);
    }

    @Override
    public final Object[] newArray(int i)
    {
        return new CheckCircleNameResponse[i];
    }
}
