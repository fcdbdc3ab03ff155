/*
 * Dispatches messages for AppHeartBeatMonitor on the handler's thread. Message what 1 runs the
 * timeout sweep, and what 2 shows msg.obj's text as a long Toast using the owner's service
 * context.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class AppHeartBeatHandler extends Handler {
    final AppHeartBeatMonitor owner;

    AppHeartBeatHandler(final AppHeartBeatMonitor outer) {
        owner = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.checkHeartBeats();
        } else if (msg.what == 2){
            Toast.makeText(owner.service.service,msg.obj.toString(), Toast.LENGTH_LONG).show();
        }
        super.handleMessage(msg);
    }
}
