/*
 * Groups a list of ProgPersonInfo under one label and carries both through a Parcel: the label
 * string first, then the typed person list, read back in that order.
 */
package com.obbetia.sepg.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProgPersonLabel implements Parcelable{
    
    public String label = "";
    
    public List<ProgPersonInfo> persons = new ArrayList<ProgPersonInfo>();
    
    public static final Creator<ProgPersonLabel> CREATOR = new ProgPersonLabelCreator();
    
    public ProgPersonLabel() {
        
    }
    
    public ProgPersonLabel(Parcel source) {
        this.label = source.readString();
        // Fills the list made by the field initializer, using the ProgPersonInfo CREATOR to build
        // each element.
        source.readTypedList(persons, ProgPersonInfo.CREATOR);
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeTypedList(persons);
    }

}
