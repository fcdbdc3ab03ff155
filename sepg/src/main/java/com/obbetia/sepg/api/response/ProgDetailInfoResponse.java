/*
 * Response describing one programme in detail. It holds the programme's ProgInfo, a selected
 * index, and six lists: related events, episode events, person labels, categories, descriptions
 * and related programmes. writeToParcel writes base data, progInfo and selectedIndex, then the six
 * lists in field order. The Parcel constructor reads them in the same sequence, so the two methods
 * must always change together.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgCateInfo;
import com.obbetia.sepg.api.model.ProgDescInfo;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.ProgInfo;
import com.obbetia.sepg.api.model.ProgPersonLabel;

import java.util.ArrayList;
import java.util.List;

public class ProgDetailInfoResponse extends BaseResponse {	
	public ProgInfo progInfo = new ProgInfo();
	/**
	 * Starts at -1 on the no-argument constructor; the parcel carries it as a plain int, so -1
	 * survives a round trip unchanged.
	 */
	public int selectedIndex = -1;
	public List relatedEvents = new ArrayList();
	public List episodeEvents = new ArrayList();
	public List personLabels = new ArrayList();
	public List categories = new ArrayList();
	public List descriptions = new ArrayList();
	public List relatedProgs = new ArrayList();
	
	public static final Parcelable.Creator CREATOR = new ProgDetailInfoResponseCreator();

	public ProgDetailInfoResponse() {
		super();
	}

	public ProgDetailInfoResponse(Parcel source) {
		super(source);
		progInfo = source.readParcelable(ProgEventInfo.class.getClassLoader());
		selectedIndex = source.readInt();
		// Each list is refilled in place into the empty ArrayList made at field initialisation and
		// decoded with its element type's CREATOR. The CREATOR must match the type that
		// writeToParcel put at that position.
		source.readTypedList(relatedEvents, ProgEventInfo.CREATOR);
		source.readTypedList(episodeEvents,  ProgEventInfo.CREATOR);
		source.readTypedList(personLabels, ProgPersonLabel.CREATOR);
		source.readTypedList(categories, ProgCateInfo.CREATOR);
		source.readTypedList(descriptions, ProgDescInfo.CREATOR);
		source.readTypedList(relatedProgs, ProgInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeParcelable(progInfo, flags);
		dest.writeInt(selectedIndex);
		dest.writeTypedList(relatedEvents);
		dest.writeTypedList(episodeEvents);
		dest.writeTypedList(personLabels);
		dest.writeTypedList(categories);
		dest.writeTypedList(descriptions);
		dest.writeTypedList(relatedProgs);
	}		
}
