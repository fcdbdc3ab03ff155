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
        // 0 hides both pointers and schedules the hint, 1 cancels it, and 2 shows it.
        switch (message.what) {
            case 0:
                fragment.firstPointerView.hide();
                fragment.secondPointerView.hide();
                // Removing first keeps only one pending hint. A touch within 1000 ms means it
                // never shows.
                fragment.pointerHandler.removeMessages(2);
                fragment.pointerHandler.sendEmptyMessageDelayed(2, 1000L);
                break;

            case 1:
                fragment.pointerHandler.removeMessages(2);
                fragment.hintAnimator.cancel();
                fragment.firstPointerView.show();
                // 8 is View.GONE.
                fragment.hintLayout.setVisibility(8);
                break;

            case 2:
                fragment.hintAnimator.start(fragment.hintLayout);
                break;

            default:
                break;
        }
    }
}
