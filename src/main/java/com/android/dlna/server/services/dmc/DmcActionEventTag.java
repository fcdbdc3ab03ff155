/*
 * Marker object that the factory attaches to command-style DMC events.
 */
package com.android.dlna.server.services.dmc;

public final class DmcActionEventTag
{
    private final String eventName = "DmcActionEvent";
    private final boolean enabled = true;

    public DmcActionEventTag()
    {
    }
}
