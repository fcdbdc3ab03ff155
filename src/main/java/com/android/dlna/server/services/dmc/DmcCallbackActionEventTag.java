/*
 * Marker object that the factory attaches to DMC result and notification events.
 */
package com.android.dlna.server.services.dmc;

public final class DmcCallbackActionEventTag
{
    private final String eventName = "DmcCallbackActionEvent";

    public DmcCallbackActionEventTag()
    {
    }
}
