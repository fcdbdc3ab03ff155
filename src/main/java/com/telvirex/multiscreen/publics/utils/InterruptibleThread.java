/*
 * Thread that records an interrupt request in its own flag, which, unlike the standard interrupt
 * status, is never cleared once set.
 */
package com.telvirex.multiscreen.publics.utils;

public final class InterruptibleThread extends Thread {

    final DlnaServiceHandler owner;
    private boolean interrupted = false;

    public InterruptibleThread(DlnaServiceHandler o, Runnable r) {
        super(r);
        owner = o;
    }

    public boolean isInterruptRequested() {
        return interrupted;
    }

    @Override
    public void interrupt() {
        interrupted = true;
        super.interrupt();
    }
}
