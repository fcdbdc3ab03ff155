/*
 * Handles messages queued on ConnectionGuard's handler. Message 1 calls recordTap again. Message
 * 0, when pending or throttled is set, sets throttled if lastEventTime is within 500 ms and clears
 * pending.
 */
package com.obbetia.sepg.service.util;

import android.os.Handler;
import android.os.Message;

final class ThrottleHandler extends Handler {

    @Override
    final public void handleMessage(Message message)
    {

        if(message.what == 0) {
            if(ConnectionGuard.pending || ConnectionGuard.throttled) {
                long time = System.currentTimeMillis();
                if(time-ConnectionGuard.lastEventTime <= 500L)
                    ConnectionGuard.throttled = true;
                else
                    ConnectionGuard.throttled = false;
                ConnectionGuard.pending = false;
            }
        } else if(message.what == 1)
            ConnectionGuard.recordTap();

        super.handleMessage(message);

    }

}
