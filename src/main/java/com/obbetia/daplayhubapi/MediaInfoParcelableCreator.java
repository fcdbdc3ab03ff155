/*
 * Rebuilds a MediaInfoParcelable from a parcel by reading its eight fields in a fixed order, and
 * allocates typed arrays for the Parcelable framework.
 */
package com.obbetia.daplayhubapi;

import android.os.Parcel;
import android.os.Parcelable;

final class MediaInfoParcelableCreator implements Parcelable.Creator<MediaInfoParcelable> {

	@Override
	public final MediaInfoParcelable createFromParcel(Parcel parcel) {
		MediaInfoParcelable mediaInfo = new MediaInfoParcelable();
		// The read order must mirror the order the writer used, or values land in the wrong
		// setters.
		mediaInfo.setUrl(parcel.readString());
		mediaInfo.setPosition(parcel.readInt());
		mediaInfo.setPlayState(parcel.readString());
		mediaInfo.setTitle(parcel.readString());
		mediaInfo.setArtist(parcel.readString());
		mediaInfo.setAlbum(parcel.readString());
		mediaInfo.setMimeType(parcel.readString());
		mediaInfo.setPlayerType(parcel.readString());
		return mediaInfo;
	}

	@Override
	public final MediaInfoParcelable[] newArray(int size) {
		return new MediaInfoParcelable[size];
	}
	
}
