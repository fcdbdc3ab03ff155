/*
 * Rebuilds ServiceConfig objects from a Parcel through their Parcel constructor, and allocates
 * ServiceConfig arrays of the requested size, holding nulls.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ServiceConfigCreator implements Parcelable.Creator<ServiceConfig> {

    public final ServiceConfig createFromParcel(Parcel source) {
        return new ServiceConfig(source);
    }

    public final ServiceConfig[] newArray(int size) {
        return new ServiceConfig[size];
    }

};
