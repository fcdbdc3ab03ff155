/*
 * Response holding a list of programme events and a list of sub-categories beside the BaseResponse
 * fields, parcelled as two typed lists. writeToParcel emits base data, progEvents, then
 * subCategories, and the Parcel constructor reads them back in that exact order. Each list is
 * decoded with its element type's CREATOR into the empty list made at field initialisation.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.model.SubCategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class ForecastProgListResponse extends BaseResponse {
	public List progEvents = new ArrayList();
	public List subCategories = new ArrayList();
	
	public static final Parcelable.Creator CREATOR = new ForecastProgListResponseCreator();

	public ForecastProgListResponse() {
		super();
	}
	
	public ForecastProgListResponse(Parcel source) {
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
