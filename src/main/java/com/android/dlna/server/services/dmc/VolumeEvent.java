/*
 * Delivers a volume query result. process reads "Volume" and hands it to setMediaItemCode4 on
 * every player listener of the DmcCallbackProvider in userData, logging any listener's exception
 * and moving on.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class VolumeEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public VolumeEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		String volume;

		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnGetVolumeResult execute.");
		volume = getString("Volume");

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getPlayerCallbacks());

		while (i.hasNext()) {
			// PlayerCallbackExecutor leaves setMediaItemCode4 empty, so through it this value
			// reaches no play client.
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent",
							"OnGetVolumeResult callback !");
				((DmcMediaInfoCallback) i.next()).setMediaItemCode4(volume);
			} catch (Exception ex) {
				Log.e("DmcCallbackActionEvent", "mCallbacks ERR!:"
						+ ex.getMessage());
			}
		}

		i.finish();
	}
}
