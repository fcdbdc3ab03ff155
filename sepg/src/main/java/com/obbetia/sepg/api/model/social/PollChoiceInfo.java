/*
 * Adds a choice list, choice mode, upper and lower choice counts and an answer to PollDetailInfo.
 * In the parcel the PollInfo and PollDetailInfo fields come first, then these fields, with the
 * choices last as a typed list of ChoiceInfo. Reading and writing must keep that same order.
 */
package com.obbetia.sepg.api.model.social;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.ChoiceMode;
import com.obbetia.sepg.api.types.EnumConverter;

import java.util.ArrayList;
import java.util.List;

public class PollChoiceInfo extends PollDetailInfo implements Parcelable {
    public List choices = new ArrayList();
    public ChoiceMode pollType = ChoiceMode.Single;// 选择模式
    public int maxChoices = -1;// 最大选择个数
    public int minChoices = -1;// 最小选择个数
    public String answer = ""; // 正确答案

    public PollChoiceInfo() {
    }

    public PollChoiceInfo(Parcel parcel) {
        // The parent fields are read first, matching the super.writeToParcel call that starts the
        // write.
        super(parcel);
        pollType = EnumConverter.parseChoiceMode(parcel.readString());
        maxChoices = parcel.readInt();
        minChoices = parcel.readInt();
        answer = parcel.readString();
        // Choices come last in the stream, and ChoiceInfo.CREATOR rebuilds each entry.
        parcel.readTypedList(choices, ChoiceInfo.CREATOR);
    }

    public static final Creator CREATOR = new PollChoiceInfoCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The mode is written as a literal: Mutliple becomes "mutliple" and every other mode,
        // Single included, becomes "single", which parseChoiceMode reads back.
        dest.writeString(pollType == ChoiceMode.Mutliple ? "mutliple" : "single");
        dest.writeInt(maxChoices);
        dest.writeInt(minChoices);
        dest.writeString(answer);
        dest.writeTypedList(choices);
    }

}
