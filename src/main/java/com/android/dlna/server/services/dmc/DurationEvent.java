/*
 * Delivers a duration query result. process reads the "Duration" string and hands it to
 * setMediaItemCode2 on each player listener of the DmcCallbackProvider given as userData, and
 * PlayerCallbackExecutor forwards that call to its clients' onPlayComplete.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class DurationEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public DurationEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnGetDurationResult execute.");
		String duration = getString("Duration");

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			// A listener that is not a DmcMediaInfoCallback fails the cast; the exception is
			// logged and the next listener is still called.
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetDurationResult callback !");
				((DmcMediaInfoCallback) i.next()).setMediaItemCode2(duration);
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
