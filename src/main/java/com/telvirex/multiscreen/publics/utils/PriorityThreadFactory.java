/*
 * Creates each pool thread as an InterruptibleThread linked to the owning handler and running at
 * maximum priority.
 */
package com.telvirex.multiscreen.publics.utils;

import java.util.concurrent.ThreadFactory;

final class PriorityThreadFactory implements ThreadFactory {

    final DlnaServiceHandler owner;

    PriorityThreadFactory(DlnaServiceHandler o) {
        owner = o;

    }

    @Override
    public Thread newThread(Runnable r) {
        InterruptibleThread th = new InterruptibleThread(owner, r);
        th.setPriority(Thread.MAX_PRIORITY);
        return th;
    }
}
