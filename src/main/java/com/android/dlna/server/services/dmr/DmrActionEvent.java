/*
 * Empty marker object; each action event built by DmrActionFactory holds a fresh one.
 */
package com.android.dlna.server.services.dmr;

public final class DmrActionEvent
{
	private final String tag = "DmrActionEvent";
    
    public DmrActionEvent()
    {
    }
}
