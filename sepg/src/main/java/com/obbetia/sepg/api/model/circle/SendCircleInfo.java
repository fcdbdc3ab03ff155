/*
 * Describes an outgoing circle send, with a list of receiver strings, as a Parcelable. The default
 * constructor marks unset values with -1, empty strings, None enums and null times. writeToParcel
 * writes sendNo, then the type, name, status and mode, then the description and extra, then the
 * receiver list and the remark. The Parcel constructor reads that same sequence back.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

import com.obbetia.sepg.api.types.CircleType;
import com.obbetia.sepg.api.types.EnumConverter;
import com.obbetia.sepg.api.types.ShareTarget;
import com.obbetia.sepg.api.types.VisibilityScope;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SendCircleInfo
        implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new SendCircleInfoCreator();
    public int sendNo;
    public CircleType sendType;
    public String sendName;
    public Date startTime;
    public Date endTime;
    public ShareTarget sendStatus;
    public VisibilityScope sendMode;
    public String sendDescription;
    public String sendExtra;
    /**
     * This raw, package-private receiver list is parceled with writeStringList and refilled with
     * readStringList, so its entries come back as Strings.
     */
    List receiverList;
    public String sendRemark;

    public SendCircleInfo() {
        this.sendNo = -1;
        this.sendType = CircleType.None;
        this.sendName = "";

        this.startTime = null;
        this.endTime = null;

        this.sendStatus = ShareTarget.None;
        this.sendMode = VisibilityScope.None;
        this.sendDescription = "";
        this.sendExtra = "";

        this.receiverList = new ArrayList();
        this.sendRemark = "";
    }

    public SendCircleInfo(Parcel parcel) {
        this.sendNo = parcel.readInt();
        this.sendType = EnumConverter.parseCircleType(parcel.readString());
        this.sendName = parcel.readString();

        this.sendStatus = EnumConverter.parseShareTarget(parcel.readString());
        this.sendMode = EnumConverter.parseVisibility(parcel.readString());
        this.sendDescription = parcel.readString();
        this.sendExtra = parcel.readString();

       // readStringList fills a list it is given, so a new ArrayList has to exist before the call.
       this.receiverList = new ArrayList();
       parcel.readStringList(this.receiverList);
       this.sendRemark = parcel.readString();
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {

        parcel.writeInt(this.sendNo);
        // Enum fields go out as their EnumConverter names and come back through the matching parse
        // methods in the Parcel constructor.
        parcel.writeString(EnumConverter.circleTypeName(this.sendType));
        parcel.writeString(this.sendName);
        parcel.writeString(EnumConverter.shareTargetName(this.sendStatus));

        parcel.writeString(EnumConverter.visibilityName(this.sendMode));
        parcel.writeString(this.sendDescription);
        parcel.writeString(this.sendExtra);

        parcel.writeStringList(this.receiverList);
        parcel.writeString(this.sendRemark);
    }
}
