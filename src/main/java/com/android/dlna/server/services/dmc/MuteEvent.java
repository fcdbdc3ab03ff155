/*
 * Delivers a mute query result. process reads the "Mute" string and passes it to setMediaItemCode5
 * on each player listener of the DmcCallbackProvider given as userData, logging and skipping any
 * listener that throws.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class MuteEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public MuteEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnGetMuteResult execute.");
		String mute = getString("Mute");

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			// PlayerCallbackExecutor implements setMediaItemCode5 as an empty method, so through
			// that listener the value goes no further.
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetMuteResult callback !");
				((DmcMediaInfoCallback) i.next()).setMediaItemCode5(mute);
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
