/*
 * Holds a channel name and code as a Parcelable, with empty strings as defaults. Both strings
 * cross the parcel name first and code second, and the Parcel constructor must keep that order.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

public class SendVirtualChannel
  implements Parcelable
{
  public static final Parcelable.Creator CREATOR = new SendVirtualChannelCreator();
  public String channelName;
  public String channelCode;

  public SendVirtualChannel() {
    this.channelName = "";
    this.channelCode = "";
  }

  public SendVirtualChannel(Parcel parcel) {
    this.channelName = parcel.readString();
    this.channelCode = parcel.readString();
  }

  public int describeContents()
  {
    return 0;
  }

  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.channelName);
    parcel.writeString(this.channelCode);
  }
}
