/*
 * Counterpart of the start event: it stops the remote controller through serverActivity and then
 * calls disconnect on the target, which must be a RemoteCtlerHost.
 */
package com.android.dlna.server.services.remoteCtler;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class StopInputControlEvent extends ActionEvent {
	final RemoteCtlerActionEvents eventInfo;
	public StopInputControlEvent(RemoteCtlerActionEvents events, Action action) {
		super(action);
		eventInfo = events;
	}
	
	@Override
	public final void process(Object target) {
		Log.v("RemoteCtlerActionEvent", "stop InputControler execute.");
		// disconnect in DlnaRemoteCtlerService may post a new start action if input is still
		// marked as running.
		serverActivity.stopRemouteControler();
		((RemoteCtlerHost)target).disconnect();
	}
}
