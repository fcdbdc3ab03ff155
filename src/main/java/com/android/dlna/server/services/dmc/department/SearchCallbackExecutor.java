/*
 * Device listener for the search service. Each of its four callbacks sends the event to every
 * DmcForSearchCallback in DmcForSearchService's callback list, logging and skipping a client that
 * throws, then finishes the iterator. Renderer add maps to onDeviceAdded, renderer removal to
 * onSearchError, server add to onDeviceUpdated and server removal to onSearchStop; removals pass
 * only the udn string.
 */
package com.android.dlna.server.services.dmc.department;

import android.util.Log;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.services.CallbackIterator;
import com.android.dlna.server.services.dmc.DmcComCallbackStub;

final class SearchCallbackExecutor extends DmcComCallbackStub {
	final DmcForSearchService service;

	SearchCallbackExecutor(DmcForSearchService service2) {
		this.service = service2;
	}

	@Override
	public final void onMediaRendererAdded(MediaDeviceInfo paramMedDevInfo) {
		// getUdn is called for this log before any client is reached, so a null paramMedDevInfo
		// throws here and no client is told.
		Log.v("DmcForSearchService", "OnMediaRendererAdd :"
				+ paramMedDevInfo.getUdn());
		// The list is read from the service at each event, not captured when this executor was
		// built.
		final CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForSearchService", "OnMediaRendererAdd callback  !");
				((DmcForSearchCallback) i.next())
						.onDeviceAdded(paramMedDevInfo);
			} catch (Exception e) {
				Log.v("DmcForSearchService", "mCallbacks ERR!:"
						+ e.getMessage());
			}
		}

		i.finish();
	}

	@Override
	public final void onMediaRendererRemoved(String udn) {
		Log.v("DmcForSearchService", "OnMediaRendererRemove :" + udn);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForSearchService", "OnMediaRendererRemove callback  !");
				((DmcForSearchCallback) i.next()).onSearchError(udn);
			} catch (Exception e) {
				Log.v("DmcForSearchService", "mCallbacks ERR!:"
						+ e.getMessage());
			}
		}

		i.finish();
	}

	/**
	 * A newly found media server reaches clients through onDeviceUpdated, not onDeviceAdded.
	 */
	@Override
	public final void onMediaServerAdded(MediaDeviceInfo paramMedDevInfo) {
		Log.v("DmcForSearchService",
				"OnMediaServerAdd :" + paramMedDevInfo.getUdn());
		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForSearchService", "OnMediaServerAdd callback  !");
				((DmcForSearchCallback) i.next())
						.onDeviceUpdated(paramMedDevInfo);
			} catch (Exception e) {
				Log.v("DmcForSearchService", "mCallbacks ERR!:"
						+ e.getMessage());
			}
		}

		i.finish();
	}

	@Override
	public final void onMediaServerRemoved(String udn) {
		Log.v("DmcForSearchService", "OnMediaServerRemove :" + udn);

		CallbackIterator i = new CallbackIterator(this.service.callbacks);

		while (i.hasNext()) {
			try {
				Log.v("DmcForSearchService", "OnMediaServerRemove callback  !");
				((DmcForSearchCallback) i.next()).onSearchStop(udn);
			} catch (Exception e) {
				Log.v("DmcForSearchService", "mCallbacks ERR!:"
						+ e.getMessage());
			}
		}

		i.finish();
	}
}
