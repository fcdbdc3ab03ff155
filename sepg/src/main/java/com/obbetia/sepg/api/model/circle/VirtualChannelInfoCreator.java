/*
 * Rebuilds VirtualChannelInfo from a Parcel through its Parcel constructor, and creates
 * VirtualChannelInfo arrays of the requested length for unparceling.
 */
package com.obbetia.sepg.api.model.circle;

import android.os.Parcel;
import android.os.Parcelable;

final class VirtualChannelInfoCreator
  implements Parcelable.Creator
{
  public final Object createFromParcel(Parcel paramParcel)
  {
    return new VirtualChannelInfo(paramParcel);
  }

  public final Object[] newArray(int paramInt)
  {
    return new VirtualChannelInfo[paramInt];
  }
}
