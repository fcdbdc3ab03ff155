/*
 * Holds a log tag and a flag, and is passed to each remote-control ActionEvent.
 */
package com.android.dlna.server.services.remoteCtler;

public final class RemoteCtlerActionEvents {
	private final String tag = "RemoteCtlerActionEvent";
	private final boolean enabled = true;
	
	 public RemoteCtlerActionEvents() {}
	 
}
