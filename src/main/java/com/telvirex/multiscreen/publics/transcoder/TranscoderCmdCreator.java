/*
 * Parcel creator that rebuilds a TranscoderCmd through its Parcel constructor and makes typed
 * arrays of it.
 */
package com.telvirex.multiscreen.publics.transcoder;

import android.os.Parcel;
import android.os.Parcelable;

final class TranscoderCmdCreator implements Parcelable.Creator {

	@Override
	public Object[] newArray(int size) {
		return new TranscoderCmd[size];
	}
	
	@Override
	public Object createFromParcel(Parcel source) {
		return new TranscoderCmd(source);
	}
}
