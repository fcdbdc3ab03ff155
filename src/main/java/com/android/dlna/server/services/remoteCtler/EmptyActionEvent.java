/*
 * Placeholder ActionEvent: it keeps the action and the RemoteCtlerActionEvents it was built with,
 * but process ignores its target and only writes a verbose log line.
 */
package com.android.dlna.server.services.remoteCtler;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;

public final class EmptyActionEvent extends ActionEvent {
	final RemoteCtlerActionEvents eventInfo;
	public EmptyActionEvent(RemoteCtlerActionEvents events, Action action) {
		super(action);
		eventInfo = events;
	}
	
	@Override
	public final void process(Object target) {
		Log.v("RemoteCtlerActionEvent", "EmptyAction execute");
	}
}
