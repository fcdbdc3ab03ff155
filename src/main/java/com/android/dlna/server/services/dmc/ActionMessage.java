/*
 * A parcelable pair of a success flag and a message text, returned by bookOrRecordEvent; CREATOR
 * supplies ActionMessageCreator for unmarshalling.
 */
package com.android.dlna.server.services.dmc;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能描述: <br>
 * 操作结果消息
 */
public class ActionMessage implements Parcelable
{
    /**
     * creator
     */
    public static final Creator CREATOR = new ActionMessageCreator();
    
    /**
     * isSuccess
     */
    public boolean isSuccess;
    
    /**
     * messageContent
     */
    public String messageContent;
    
    /**
     * 构造
     * @param isSuccess
     * @param messageContent
     */
    public ActionMessage(boolean isSuccess, String messageContent)
    {
        this.isSuccess = isSuccess;
        this.messageContent = messageContent;
    }
    
    public ActionMessage()
    {
        
    }
    
    @Override
    public int describeContents()
    {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The flag goes out as int 1 or 0 before the string, so the reading side must take them
        // back in that order.
        if (isSuccess)
        {
            dest.writeInt(1);
        }
        else
        {
            dest.writeInt(0);
        }
        dest.writeString(messageContent);
        
    }
}
