/*
 * ActionEvent for a start request: it initialises the remote controller through serverActivity and
 * then calls connect on the target, which must be a RemoteCtlerHost or the cast fails.
 */
package com.android.dlna.server.services.remoteCtler;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StartInputControlEvent extends ActionEvent {
	final RemoteCtlerActionEvents eventInfo;
	public StartInputControlEvent(RemoteCtlerActionEvents events, Action action) {
		super(action);
		eventInfo = events;
	}
	
	@Override
	public final void process(Object target) {
		Log.v("RemoteCtlerActionEvent", "start InputControler execute.");
		serverActivity.initRemouteControler();
		((RemoteCtlerHost)target).connect();
	}
}
