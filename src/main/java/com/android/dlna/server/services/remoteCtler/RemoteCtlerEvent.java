/*
 * Holds a private log tag string and a private boolean set to false.
 */
package com.android.dlna.server.services.remoteCtler;

public final class RemoteCtlerEvent {

    private final String tag = "RemoteCtlerCallbackActionEvent";
    private final boolean enabled = false;
}
