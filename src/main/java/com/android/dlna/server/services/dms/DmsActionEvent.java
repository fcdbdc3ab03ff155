/*
 * Holds only a log tag. Every action event keeps one instance of it.
 */
package com.android.dlna.server.services.dms;

public final class DmsActionEvent {
    private final String tag = "DmsActionEvent";
}
