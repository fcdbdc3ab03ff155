package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;
import com.obbetia.sepg.api.model.BaseModel;

/**
 * A participant of a circle, or a user asking to join one.
 * Parcel layout is userId, nickname, avatarUrl, postCount, points, level, in this order.
 */
public class ParticipantInfo extends BaseModel implements Parcelable {
	public static final Parcelable.Creator CREATOR = new ParticipantInfoCreator();
	public String userId = "";
	public String nickname = "";
	public String avatarUrl = "";
	public int postCount;
	public int points;
	public int level;

	public ParticipantInfo() {
		super();
	}

	public ParticipantInfo(Parcel source) {
		super();
		userId = source.readString();
		nickname = source.readString();
		avatarUrl = source.readString();
		postCount = source.readInt();
		points = source.readInt();
		level = source.readInt();
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(userId);
		dest.writeString(nickname);
		dest.writeString(avatarUrl);
		dest.writeInt(postCount);
		dest.writeInt(points);
		dest.writeInt(level);
	}
}
