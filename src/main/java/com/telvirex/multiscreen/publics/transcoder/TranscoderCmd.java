package com.telvirex.multiscreen.publics.transcoder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Transcoder command as TranscoderCmdCreator rebuilds it from a Parcel. The tree names no field of
 * it, so it carries none.
 */
public class TranscoderCmd implements Parcelable {

	TranscoderCmd(Parcel source) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
