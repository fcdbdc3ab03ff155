/*
 * Holds a sub-category id and name with its program events and carries them through a Parcel as
 * id, name and then the typed event list, read back in the same order.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryInfo extends BaseModel implements Parcelable{
    
    /**
     * Has no default, unlike name, so it stays null until set; writeString and readString carry a
     * null through unchanged.
     */
    public String id;
    public String name = "";
    public List<ProgEventInfo> events = new ArrayList<ProgEventInfo>();
    
    public static final Creator<SubCategoryInfo> CREATOR = new SubCategoryInfoCreator();
    
    public SubCategoryInfo(){}
    
    public SubCategoryInfo(Parcel source) {
        this.id = source.readString();
        this.name = source.readString();
        source.readTypedList(events, ProgEventInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeTypedList(events);
    }
}
