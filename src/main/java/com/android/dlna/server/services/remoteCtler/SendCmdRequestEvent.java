/*
 * ActionEvent that forwards a command request to serverActivity.sendCmdRequest, using the "cmd"
 * and "params" values stored in its Action; the process target is ignored.
 */
package com.android.dlna.server.services.remoteCtler;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.serverActivity;

public final class SendCmdRequestEvent extends ActionEvent {
	final RemoteCtlerActionEvents eventInfo;
	public SendCmdRequestEvent(RemoteCtlerActionEvents events, Action action) {
		super(action);
		eventInfo = events;
	}
	
	@Override
	public final void process(Object target) {
		Log.v("RemoteCtlerActionEvent", "cmd request execute.");
		serverActivity.sendCmdRequest(getString("cmd"), getString("params"));
	}
}
