/*
 * Reports a newly found media renderer. process copies four action strings into one new
 * MediaDeviceInfo and passes that same object to onMediaRendererAdded on every server listener,
 * not player listener, of the DmcCallbackProvider in userData, then finishes the iterator.
 */
package com.android.dlna.server.services.dmc;

import android.util.Log;

import com.android.dlna.server.Action;
import com.android.dlna.server.GlobalFlags;
import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.jnicallback.ActionEvent;
import com.android.dlna.server.services.CallbackIterator;

public final class MediaRendererAddedEvent extends ActionEvent {
	final DmcCallbackActionEventTag owner;

	public MediaRendererAddedEvent(DmcCallbackActionEventTag e, Action action) {
		super(action);
		this.owner = e;
	}

	@Override
	public final void process(Object userData) {
		if (GlobalFlags.enabled)
			Log.v("DmcCallbackActionEvent", "OnMRAdded execute.");
		// Values go to the setters in the order written: "FriendlyName" to setUdn, "Uuid" to
		// setFriendlyName, "Type" to setDeviceType and "DescriptionUrl" to setIpAddress.
		String udn = getString("FriendlyName");
		String fn = getString("Uuid");
		String type = getString("Type");
		String ip = getString("DescriptionUrl");
		MediaDeviceInfo deviceInfo = new MediaDeviceInfo();
		deviceInfo.setUdn(udn);
		deviceInfo.setFriendlyName(fn);
		deviceInfo.setDeviceType(type);
		deviceInfo.setIpAddress(ip);

		DmcCallbackProvider p = (DmcCallbackProvider) userData;
		CallbackIterator i = new CallbackIterator(p.getServerCallbacks());

		while (i.hasNext()) {
			try {
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent", "OnMRAdded callback !");
				((DmcComCallback) i.next()).onMediaRendererAdded(deviceInfo);
			} catch (Exception ex) {
				// Unlike the other result events, a listener's exception here is logged only when
				// GlobalFlags.enabled is set, so otherwise it passes silently.
				if (GlobalFlags.enabled)
					Log.v("DmcCallbackActionEvent", "mCallbacks ERR!:" + ex.getMessage());
			}
		}

		i.finish();
	}
}
