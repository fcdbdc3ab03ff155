/*
 * Rebuilds MediaDeviceInfo objects from a Parcel through their Parcel constructor and allocates
 * MediaDeviceInfo arrays of the requested size.
 */
package com.android.dlna.server;

import android.os.Parcel;
import android.os.Parcelable;

final class  MediaDeviceInfoCreator implements Parcelable.Creator {
	MediaDeviceInfoCreator(){}

	@Override
	public Object createFromParcel(Parcel parcel) {
		return new MediaDeviceInfo(parcel);
	}

	/**
	 * The slots start as null, and the runtime type is MediaDeviceInfo[] even though the declared
	 * type is Object[].
	 */
	@Override
	public Object[] newArray(int size) {
		return new MediaDeviceInfo[size];
	}
}
