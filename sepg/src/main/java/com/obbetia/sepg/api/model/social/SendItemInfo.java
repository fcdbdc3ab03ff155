/*
 * Carries an item a client shares or recommends through a Parcel. Every field travels as a string,
 * with the two enums converted by EnumConverter, and the first six slots follow the same sequence
 * as SendCommentInfo.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.FeedType;
import com.obbetia.sepg.api.types.MediaType;

/**
 * An item shared or recommended by a client (this order is the contract).
 * Parcel layout is itemId, comments, emotionId, feedType, attachType, filePath, channelId, programmeId, instId, in this order.
 */
public class SendItemInfo extends BaseModel implements Parcelable {
	public String itemId = "";
	public String comments = "";
	public String emotionId = "";
	public FeedType feedType = FeedType.None;
	public MediaType attachType = MediaType.Picture;
	public String filePath = "";
	/**
	 * channelId, programmeId and instId are strings here, unlike the int channelId of ChannelInfo.
	 */
	public String channelId = "";
	public String programmeId = "";
	public String instId = "";

	public static final Parcelable.Creator CREATOR = new SendItemInfoCreator();

	public SendItemInfo() {
		super();
	}

	public SendItemInfo(Parcel source) {
		super();
		itemId = source.readString();
		comments = source.readString();
		emotionId = source.readString();
		// The parse calls rebuild feedType and attachType from the names that feedTypeName and
		// mediaTypeName wrote, so changing only one side of EnumConverter would break the round
		// trip.
		feedType = EnumConverter.parseFeedType(source.readString());
		attachType = EnumConverter.parseMediaType(source.readString());
		filePath = source.readString();
		channelId = source.readString();
		programmeId = source.readString();
		instId = source.readString();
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
		dest.writeString(channelId);
		dest.writeString(programmeId);
		dest.writeString(instId);
	}
}
