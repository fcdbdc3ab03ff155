/*
 * Drives the touchpad pointer overlays and the prompt layout through message codes. Code 0 hides
 * both pointers and queues code 2 for one second later. Code 1 cancels that pending code 2 and any
 * fade, shows the left pointer and hides the prompt. Code 2 fades the prompt back in.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class ConnectionStateHandler extends Handler {
    final RemoteControlerFragment fragment;

    ConnectionStateHandler(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                fragment.leftPointer.hide();
                fragment.rightPointer.hide();
                fragment.connectionHandler.removeMessages(2);
                // Removing queued 2s first keeps at most one pending fade-in, so each new 0
                // restarts the one-second wait instead of stacking fades.
                fragment.connectionHandler.sendEmptyMessageDelayed(2, 1000L);
                break;

            case 1:
                fragment.connectionHandler.removeMessages(2);
                fragment.animationHelper.cancelFade();
                fragment.leftPointer.show();
                // 8 is View.GONE, so the prompt takes no space while a finger is on the pad.
                fragment.promptLayout.setVisibility(8);
                break;

            case 2:
                fragment.animationHelper.fadeIn(fragment.promptLayout);
                break;

            default:
                break;
        }
    }
}
