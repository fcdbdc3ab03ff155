/*
 * Delivers a playback position result. process reads "Position" and passes it to setMediaTitle on
 * each player listener from the DmcCallbackProvider in userData, catching each listener's
 * exception and calling finish after the loop.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class PositionEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public PositionEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnGetPositionResult execute.");
		String position = getString("Position");

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			// Through PlayerCallbackExecutor, setMediaTitle reaches every play client's
			// onPlayError with this position string.
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetPositionResult callback !");
				((DmcMediaInfoCallback) i.next()).setMediaTitle(position);
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
