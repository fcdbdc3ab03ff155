/*
 * Holds one circle's details as a Parcelable model, with a nested ManagerInfo, so it can be passed
 * between Android components. The no-argument constructor fills in defaults that mark a value as
 * unset: -1 for numbers, empty strings and None for enums. The Parcel constructor reads the fields
 * in exactly the order writeToParcel writes them. Enums travel as strings through EnumConverter,
 * and booleans travel as single bytes. A field added on one side must be added at the same
 * position on the other, or every later read shifts.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.model.BaseModel;
import com.obbetia.sepg.api.model.ProgEventInfo;
import com.obbetia.sepg.api.types.CircleType;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.ShareTarget;
import com.obbetia.sepg.api.types.VisibilityScope;

public class CircleInfo extends BaseModel implements Parcelable
{
	/**
	 * Android finds this by the name CREATOR when unparceling, and it forwards to the Parcel
	 * constructor below.
	 */
	public static final Parcelable.Creator CREATOR = new CircleInfoCreator();
	public int circleNo;
	public int level;
	public CircleType circleType;
	public String circleName;
	public String description;
	public ShareTarget circleStatus;
	public VisibilityScope joinType;
	public int memberCount;
	public int maxMembers;
	public int flags;
	public boolean visible;
	public String logoUrl;
	public String coverUrl;
	public int attentionCount;
	public boolean isClose;
	public String closeWords;

	/**
	 * This field is package-private, so only classes in this package can set it directly. It is
	 * parceled last, after closeWords.
	 */
	ManagerInfo manager;

	public CircleInfo() {
        this.circleNo = -1;
        this.level = -1;
        this.circleType = CircleType.None;
        this.circleName = "";
        this.description = "";
        this.circleStatus = ShareTarget.None;
        this.joinType = VisibilityScope.None;
        this.memberCount = -1;
        this.maxMembers = -1;
        this.flags = -1;
        this.visible = false;
        this.logoUrl = "";
        this.coverUrl = "";
        this.attentionCount = -1;
        this.closeWords = "";

        this.manager = new ManagerInfo();
    }

	public CircleInfo(Parcel parcel) {
		// These defaults are all overwritten by the reads below, which also fill attentionCount,
		// isClose and closeWords.
		this.circleNo = -1;
		this.level = -1;
		this.circleType = CircleType.None;
		this.circleName = "";
		this.description = "";
		this.circleStatus = ShareTarget.None;
		this.joinType = VisibilityScope.None;
		this.memberCount = -1;
		this.maxMembers = -1;
		this.flags = -1;
		this.visible = false;
		this.logoUrl = "";
		this.coverUrl = "";
		this.manager = new ManagerInfo();

		this.circleNo = parcel.readInt();
        this.level = parcel.readInt();
        this.circleType = EnumConverter.parseCircleType(parcel.readString());
        this.circleName = parcel.readString();
        this.description = parcel.readString();
        this.circleStatus = EnumConverter.parseShareTarget(parcel.readString());
        this.joinType = EnumConverter.parseVisibility(parcel.readString());
        this.memberCount = parcel.readInt();
        this.maxMembers = parcel.readInt();
        this.flags = parcel.readInt();
        // Any non-zero byte reads as true; writeToParcel writes 1 for true and 0 for false.
        this.visible = (parcel.readByte() != 0);
        this.logoUrl = parcel.readString();
        this.coverUrl = parcel.readString();
        this.attentionCount = parcel.readInt();
        this.isClose = (parcel.readByte() != 0);
        this.closeWords = parcel.readString();

        // This is read last to match the writeParcelable call at the end of writeToParcel.
        this.manager = ((ManagerInfo)parcel.readParcelable(ProgEventInfo.class.getClassLoader()));
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.circleNo);
        parcel.writeInt(this.level);
        parcel.writeString(EnumConverter.circleTypeName(circleType));
        parcel.writeString(this.circleName);
        parcel.writeString(this.description);
        parcel.writeString(EnumConverter.shareTargetName(circleStatus));
        parcel.writeString(EnumConverter.visibilityName(joinType));
        parcel.writeInt(this.memberCount);
        parcel.writeInt(this.maxMembers);
        parcel.writeInt(this.flags);
        parcel.writeByte((byte)(this.visible ? 1 : 0));
        parcel.writeString(logoUrl);
        parcel.writeString(coverUrl);
        parcel.writeInt(attentionCount);
        parcel.writeByte((byte)(this.isClose ? 1 : 0));
        parcel.writeString(closeWords);

        parcel.writeParcelable(manager, flags);
    }
}
