/*
 * Holds a status, point count and description and parcels them as status name, int and string. It
 * implements Parcelable directly rather than extending BaseModel, and the read order matches the
 * write order.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.VoteResult;

// 抽奖信息
public class RewardInfo implements Parcelable {
    public VoteResult status = VoteResult.NotYet;// 状态
    /**
     * Starts at 0 until it is set or read from a parcel.
     */
    public int points;// 积分
    public String description = "";// 描述

    public RewardInfo() {
    }

    public RewardInfo(Parcel parcel) {
        status = EnumConverter.parseVoteResult(parcel.readString());
        points = parcel.readInt();
        description = parcel.readString();
    }

    public static final Creator CREATOR = new RewardInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(EnumConverter.voteResultName(status));
        dest.writeInt(points);
        dest.writeString(description);
    }

}
