/*
 * Extends PollInfo with a question, a vote result, a program event and a closed flag. The PollInfo
 * fields are parcelled first, then the event, question, flag and result in that order.
 * PollChoiceInfo builds on this same layout.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.VoteResult;
import com.obbetia.sepg.api.model.ProgEventInfo;

// 投票、测验详情
public class PollDetailInfo extends PollInfo implements Parcelable {
    public String question = "";// 问题
    public VoteResult status = VoteResult.NotYet;// 投票、测验结果
    public ProgEventInfo progEvent = new ProgEventInfo();// 节目信息
    public boolean closed;//关闭标志

    public PollDetailInfo() {
    }

    public PollDetailInfo(Parcel parcel) {
        // PollInfo's id, kind and title lead the stream, so they must be read before the event.
        super(parcel);
        progEvent = (ProgEventInfo) parcel.readParcelable(ProgEventInfo.class.getClassLoader());
        question = parcel.readString();
        // The closed flag is one byte written as 1 or 0, and any nonzero byte reads as true.
        closed = parcel.readByte() != 0;
        status = EnumConverter.parseVoteResult(parcel.readString());
    }

    public static final Creator CREATOR = new PollDetailInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeParcelable(progEvent, flags);
        dest.writeString(question);
        dest.writeByte((byte) (closed ? 1 : 0));
        dest.writeString(EnumConverter.voteResultName(status));
    }

}
