/*
 * Delivers a transport info result. process reads the "Transstate" and "Status" strings and passes
 * both, in that order, to setMediaPair on each player listener of the DmcCallbackProvider in
 * userData. PlayerCallbackExecutor turns that call into onPlayInfo(state, status) on its clients.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class TransportStateEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public TransportStateEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnGetTransportInfoResult execute.");
		String trStat = getString("Transstate");
		String trStatus = getString("Status");

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			// Both strings are read once before the loop, so every listener gets the same pair
			// even if an earlier one throws.
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetDurationResult callback state=" + trStat
									+ " ,staus=" + trStatus);
				((DmcMediaInfoCallback) i.next()).setMediaPair(trStat,
						trStatus);
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
