/*
 * Rebuilds ProviderQueryParam instances from a Parcel through its Parcel constructor and allocates
 * typed arrays of them.
 */
package com.android.skydigital.fasteradapter;

import android.os.Parcel;
import android.os.Parcelable;

final class ProviderQueryParamCreator implements Parcelable.Creator {
     @Override
     public final Object createFromParcel(Parcel in) {
            return new ProviderQueryParam(in);
        }

    @Override
    public final Object[] newArray(int size) {
            return new ProviderQueryParam[size];
        }
}
