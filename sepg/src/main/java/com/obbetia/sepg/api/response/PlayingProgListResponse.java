/*
 * Response pairing a list of programme events with a list of sub-categories on top of the
 * BaseResponse fields, transportable as a Parcelable. Both lists are written as typed lists after
 * the base data, progEvents first. The Parcel constructor restores them in that same sequence,
 * using ProgEventInfo.CREATOR and SubCategoryInfo.CREATOR to fill the lists created at field
 * initialisation.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.SubCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class PlayingProgListResponse extends BaseResponse {
	public List progEvents = new ArrayList();
	public List subCategories = new ArrayList();
	
	public static final Parcelable.Creator CREATOR = new PlayingProgListResponseCreator();

	public PlayingProgListResponse() {
		super();
	}
	
	public PlayingProgListResponse(Parcel source) {
		super(source);		
		source.readTypedList(progEvents, ProgEventInfo.CREATOR);
		source.readTypedList(subCategories,  SubCategoryInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(progEvents);		
		dest.writeTypedList(subCategories);
	}		
}
