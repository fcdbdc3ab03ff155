/*
 * Carries a client's comment request through a Parcel. EnumConverter turns the two enum fields
 * into strings on the way out and back into enums on the way in.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.types.MediaType;

/**
 * A comment sent by a client (this order is the contract).
 * Parcel layout is itemId, comments, emotionId, feedType, attachType, filePath, in this order.
 */
public class SendCommentInfo extends BaseModel implements Parcelable {
	public String itemId = "";
	public String comments = "";
	public String emotionId = "";
	/**
	 * feedType and attachType start as FeedType.None and MediaType.Picture, and the Parcel
	 * constructor replaces both with whatever EnumConverter parses.
	 */
	public FeedType feedType = FeedType.None;
	public MediaType attachType = MediaType.Picture;
	public String filePath = "";

	public static final Parcelable.Creator CREATOR = new SendCommentInfoCreator();

	public SendCommentInfo() {
		super();
	}

	public SendCommentInfo(Parcel source) {
		super();
		itemId = source.readString();
		comments = source.readString();
		emotionId = source.readString();
		// Each enum takes one string slot, and writeToParcel must use feedTypeName and
		// mediaTypeName so the names it writes are the ones these parse calls read.
		feedType = EnumConverter.parseFeedType(source.readString());
		attachType = EnumConverter.parseMediaType(source.readString());
		filePath = source.readString();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(itemId);
		dest.writeString(comments);
		dest.writeString(emotionId);
		dest.writeString(EnumConverter.feedTypeName(feedType));
		dest.writeString(EnumConverter.mediaTypeName(attachType));
		dest.writeString(filePath);
	}
}
