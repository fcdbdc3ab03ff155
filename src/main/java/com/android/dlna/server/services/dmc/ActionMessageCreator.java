/*
 * Parcelable creator that rebuilds an ActionMessage from an int status followed by a string, read
 * in that fixed order.
 */
package com.android.dlna.server.services.dmc;

import android.os.Parcel;
import android.os.Parcelable;

final class ActionMessageCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int i = parcel.readInt();
        String str = parcel.readString();
        ActionMessage message = new ActionMessage();
        // Only 1 means success; 0, 2 or -1 all yield false.
        if (i == 1) {
            message.isSuccess = true;
        }
        else {
            message.isSuccess = false;
        }
        message.messageContent = str;
        return message;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ActionMessage[size];
    }
}
