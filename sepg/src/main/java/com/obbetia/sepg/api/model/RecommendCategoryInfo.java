/*
 * Names a recommendation category and holds its program events, carried through a Parcel as id,
 * name and then the typed event list. Reading must follow that same order, which is the reverse of
 * ChannelCategoryInfo, where the name comes first.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class RecommendCategoryInfo extends BaseModel implements Parcelable{
    public String categoryId = "";
    public String categoryName = "";
    public List<ProgEventInfo> events = new ArrayList<ProgEventInfo>();
    
    public static final  Creator<RecommendCategoryInfo> CREATOR = new RecommendCategoryInfoCreator();
    
    public RecommendCategoryInfo() {
        
    }
    
    public RecommendCategoryInfo(Parcel source) {
        // The empty-string defaults are replaced here, so a null written by the sender reads back
        // as null.
        this.categoryId = source.readString();
        this.categoryName = source.readString();
        source.readTypedList(events, ProgEventInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeTypedList(events);
    }

}
