/*
 * Describes one program by ids, title, description, duration, rating and start and end times, and
 * carries them through a Parcel. writeToParcel and the Parcel constructor walk the nine fields in
 * one order: three ints, two strings, an int, a double and two ints. Any change must keep the two
 * in step.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 节目信息
 */
public class ProgInfo extends BaseModel implements Parcelable {
    public int progId = -1;
    public int channelId = -1;
    public int eventId = -1;
    public String title = "";
    public String description = "";
    public int duration = -1;
    public double rating = -1.0;
    public int startTime = -1;
    public int endTime = -1;

    public static final Creator<ProgInfo> CREATOR = new ProgInfoCreator();

    public ProgInfo() {
        super();
    }

    public ProgInfo(Parcel source) {
        super();
        this.progId = source.readInt();
        this.channelId = source.readInt();
        this.eventId = source.readInt();
        // The empty-string defaults are replaced here, so a title or description written as null
        // reads back as null.
        this.title = source.readString();
        this.description = source.readString();
        this.duration = source.readInt();
        this.rating = source.readDouble();
        this.startTime = source.readInt();
        this.endTime = source.readInt();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.progId);
        dest.writeInt(this.channelId);
        dest.writeInt(this.eventId);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeInt(this.duration);
        dest.writeDouble(this.rating);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);

    }

}
