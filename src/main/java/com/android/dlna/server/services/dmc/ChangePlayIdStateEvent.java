/*
 * Handles the result event for a play-ID state query. process reads the "State" argument, then
 * walks the player listeners of the DmcCallbackProvider passed as userData. Each listener's
 * exception is caught and logged so the walk goes on, and finish is called once after the loop.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class ChangePlayIdStateEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public ChangePlayIdStateEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent",
					"OnGetChangePlayIDStateResult execute.");
		getString("State");

		// userData must be a DmcCallbackProvider; any other object makes this cast throw before a
		// listener is reached.
		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetChangePlayIDStateResult callback !");
				// No callback method takes this result; the listener is only stepped over.
				i.next();
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
