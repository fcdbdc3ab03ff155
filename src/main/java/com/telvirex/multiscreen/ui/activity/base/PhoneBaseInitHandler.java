/*
 * Handles the message PhoneBaseInitThread posts when it finishes: code 18 calls onLoadComplete and
 * then marks the remote state true, and any other code reaches only the base handler.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.os.Handler;
import android.os.Message;

final class PhoneBaseInitHandler extends Handler {
    final PhoneBaseActivity activity;

    PhoneBaseInitHandler(PhoneBaseActivity context) {
        this.activity = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 18:
                activity.onLoadComplete();
                PhoneBaseActivity.setRemoteState(true);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
