/*
 * Passes the message's arg1 to a fragment method chosen by what: 0 calls access$4900, 1 calls
 * access$4600, and any other code does nothing.
 */
package com.telvirex.multiscreen.ui.fragment;

import android.os.Handler;
import android.os.Message;

final class ScrollHandler extends Handler {
    final RemoteControlerFragment fragment;

    ScrollHandler(RemoteControlerFragment remotecontrollerfragment) {
        fragment = remotecontrollerfragment;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        // arg1 is read once and handed unchanged to whichever method the code selects.
        int arg = message.arg1;
        switch (message.what) {
            case 0:
                RemoteControlerFragment.access$4900(fragment, arg);
                break;

            case 1:
                RemoteControlerFragment.access$4600(fragment, arg);
                break;

            default:
                break;
        }
    }
}
