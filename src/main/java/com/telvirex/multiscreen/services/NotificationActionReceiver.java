/*
 * Receiver for notification button actions. It matches the intent action against five fixed
 * strings and calls the matching NotificationService operation. Volume and channel steps go to
 * static methods, while repair calls repairInputControl on the service instance this receiver
 * holds. Any other action is logged and ignored.
 */
package com.telvirex.multiscreen.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

final class NotificationActionReceiver extends BroadcastReceiver {

    final NotificationService notificationService;

    NotificationActionReceiver(NotificationService notificationService) {
        super();
        this.notificationService = notificationService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        Log.v("AService", (new StringBuilder("action=")).append(action).toString());
        if (action.equals("add_volume")) {
            Log.v("AService", "broad add");
            NotificationService.addVolume();
        } else if (action.equals("sub_volume")) {
            Log.v("AService", "broad sub");
            NotificationService.subVolume();
        } else if (action.equals("add_channel")) {
            Log.v("AService", "broad add channel");
            NotificationService.addChannel();
        } else if (action.equals("sub_channel")) {
            Log.v("AService", "broad sub channel");
            NotificationService.subChannel();
        } else if (action.equals("repair")) {
            Log.v("AService", "click repair");
            notificationService.repairInputControl();
        }

    }

}
