/*
 * Receives the list-data broadcast and, on the first one after a browse, shows
 * PhoneMediaActivity's empty layout when ListViewItemsCount is 0 and its list otherwise; a count
 * of 12, for example, shows the list.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PhoneMediaActivity$MediaActivityViewReceiver extends BroadcastReceiver {

    final PhoneMediaActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(action != null && action.equals("android.intent.action.LISTVIEW_DATA_BROADCAST_ACTION")) {
            int itemCount = intent.getExtras().getInt("ListViewItemsCount");
            if(activity.waitingForData) {
                activity.waitingForData = false;
                if(itemCount == 0) {
                    activity.showEmptyLayout();
                } else {
                    activity.showListView();
                }
            }
        }
        // Runs for every intent, matching or not, so the receiver handles a single broadcast and
        // startBrowse must register it again.
        activity.unregisterMediaReceiver();
    }

    public PhoneMediaActivity$MediaActivityViewReceiver(PhoneMediaActivity activity) {
        this.activity = activity;
    }
}
