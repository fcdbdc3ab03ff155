/*
 * Attaches a books list of SeasonBookInfo entries to the BaseResponse fields and carries both
 * through a Parcel in the same order each way.
 */
package com.obbetia.sepg.api.response;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.SeasonBookInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * Parcel layout is the base fields, then books, in this order.
 */
public class SeasonBookListResponse extends BaseResponse {
	public List<SeasonBookInfo> books = new ArrayList<SeasonBookInfo>();

	public static final Parcelable.Creator CREATOR = new SeasonBookListResponseCreator();

	public SeasonBookListResponse() {
		super();
	}

	public SeasonBookListResponse(Parcel source) {
		super(source);
		// SeasonBookInfo.CREATOR rebuilds each entry into the list the field initializer made just
		// after super(source).
		source.readTypedList(books, SeasonBookInfo.CREATOR);
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeTypedList(books);
	}
}
