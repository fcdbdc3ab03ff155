/*
 * Shows PhoneMediaActivity's error layout for every message it receives, whatever its what code;
 * onRefresh posts message 0 to trigger it.
 */
package com.telvirex.multiscreen.ui.activity.multimedia;

import android.os.Handler;
import android.os.Message;

final class MediaHandler extends Handler {

    final PhoneMediaActivity activity;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        activity.showErrorLayout();
    }

    MediaHandler(PhoneMediaActivity activity) {
        super();
        this.activity = activity;
    }
}
