/*
 * Runs AutoSyncScheduler's polling tick on the handler's thread: on what 1 it clears queued ticks
 * and calls tryGetData, which schedules the next tick.
 */
package com.obbetia.sepg.service.support;

import android.os.Handler;
import android.os.Message;

final class AutoSyncHandler extends Handler {
    final AutoSyncScheduler owner;

    AutoSyncHandler(final AutoSyncScheduler outer) {
        owner = outer;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            owner.tickHandler.removeMessages(1);
            owner.tryGetData();
        }
        super.handleMessage(msg);
    }
}
