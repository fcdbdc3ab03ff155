/*
 * Parcelable record of one DLNA media item, with ten public string fields that can be set directly
 * or, for most of them, through setters. writeToParcel writes all ten in a fixed order, and
 * DlnaItemInfoCreator, exposed as CREATOR, reads them back in that same order, so the two must
 * change together. toString lists every field by name.
 */
package com.telvirex.multiscreen.publics.utils;

import android.os.Parcel;
import android.os.Parcelable;

/*
 * DLNA media item information.
 */
public class DlnaItemInfo implements Parcelable {

    public String type;
    public String id;
    public String title;
    public String artist;
    public String duration;
    public String album;
    public String albumArtUri;
    public String objectClass;
    public String res;
    public String serverUuid;

    public final String getTitle() {
        return title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getArtist() {
        return artist;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getAlbumArtUri() {
        return albumArtUri;
    }

    public final void setArtist(String artist) {
        this.artist = artist;
    }

    public final void setAlbum(String album) {
        this.album = album;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    public final void setAlbumArtUri(String albumArtUri) {
        this.albumArtUri = albumArtUri;
    }

    public final void setObjectClass(String objectClass) {
        this.objectClass = objectClass;
    }


    public final void setRes(String res) {
        this.res = res;
    }

    public final void setServerUuid(String uuid) {
        this.serverUuid = uuid;
    }


    /**
     * Android finds the creator through a public static field named CREATOR, so the name must
     * stay.
     */
    public static final Parcelable.Creator CREATOR = new DlnaItemInfoCreator();

    @Override
    public String toString() {
        return "DlnaItemInfo type=" + this.type + " id=" + this.id
                + " title=" + this.title +
                " artist=" + this.artist + " album=" + this.album
                + " albumarturi=" + this.albumArtUri + " objectclass=" + this.objectClass
                + " res=" + this.res
                + " duration=" + this.duration + " serveruuid=" + this.serverUuid;
    }

    /**
     * The write order differs from the declaration order, with album before duration, so any added
     * field must be written and read at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.type);
        parcel.writeString(this.id);
        parcel.writeString(this.title);
        parcel.writeString(this.artist);
        parcel.writeString(this.album);
        parcel.writeString(this.albumArtUri);
        parcel.writeString(this.objectClass);
        parcel.writeString(this.res);
        parcel.writeString(this.duration);
        parcel.writeString(this.serverUuid);
    }
}
