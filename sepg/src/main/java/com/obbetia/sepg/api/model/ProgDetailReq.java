/*
 * Holds paging values and six include flags for a program detail request and carries them through
 * a Parcel. writeToParcel emits two ints and then six bytes, and the Parcel constructor reads them
 * back in that order, so a new field must go in the same place in both.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgDetailReq extends BaseModel implements Parcelable{
    /**
     * Both default to -1 and are written unchanged, so a receiver sees -1 unless a caller sets
     * them.
     */
    public int offset = -1;
    public int pageSize = -1;
    public boolean includeDesc = false;
    public boolean includePersons = false;
    public boolean includeImages = false;
    public boolean includeRatings = false;
    public boolean includeEvents = false;
    public boolean includeExtra = false;

    public static final Creator<ProgDetailReq> CREATOR = new ProgDetailReqCreator();

    public ProgDetailReq() {
        super();
    }

    public ProgDetailReq(Parcel source) {
        this.offset = source.readInt();
        this.pageSize = source.readInt();
        // Each flag travels as one byte: true is written as 1 and false as 0, and any nonzero byte
        // reads back as true.
        this.includeDesc = source.readByte() != 0;
        this.includePersons = source.readByte() != 0;
        this.includeImages = source.readByte() != 0;
        this.includeRatings = source.readByte() != 0;
        this.includeEvents = source.readByte() != 0;
        this.includeExtra = source.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.offset);
        dest.writeInt(this.pageSize);
        dest.writeByte((byte) (this.includeDesc ? 1 : 0));
        dest.writeByte((byte) (this.includePersons ? 1 : 0));
        dest.writeByte((byte) (this.includeImages ? 1 : 0));
        dest.writeByte((byte) (this.includeRatings ? 1 : 0));
        dest.writeByte((byte) (this.includeEvents ? 1 : 0));
        dest.writeByte((byte) (this.includeExtra ? 1 : 0));
    }
}
