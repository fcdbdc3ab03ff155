/*
 * Broadcast receiver that logs each delivery and, only when a callback is set, reads the
 * "str_key_name" string extra and logs it at verbose level if it is present.
 */
package com.obbetia.sepg.api.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * 广播接收字符串
 * 
 */
public class WeBroadcast extends BroadcastReceiver {
    BroadcastCallback callback;
       
    @Override 
    public void onReceive(Context context, Intent intent) { 
        SepgLog.logDebugIfEnabled("WeBroadcast onReceive ");
        if (callback != null){
            String str = intent.getStringExtra("str_key_name");
            if (str != null){
                SepgLog.logVerboseIfEnabled("WeBroadcast onReceivedString " + str);
                str.trim();
            }
        }
    }

}
