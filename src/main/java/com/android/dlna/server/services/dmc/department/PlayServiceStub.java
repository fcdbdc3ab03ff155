/*
 * Binder object that DmcForPlayService returns from onBind. Each playback call logs and forwards
 * to the DmcClient singleton, passing its arguments through unchanged. addCallback and
 * removeCallback change the service's callback list, reached through the weak reference. The
 * DmcClient method called often has another name than the stub method; for instance play calls
 * stopPlayback and pause calls startPlayback.
 */
package com.android.dlna.server.services.dmc.department;

import android.util.Log;

import com.android.dlna.server.services.dmc.DmcClient;

import java.lang.ref.WeakReference;

final class PlayServiceStub extends DmcForPlayServiceStub {
	WeakReference serviceRef;
	final DmcForPlayService service;

	/**
	 * DmcForPlayService passes itself for both parameters, so service and serviceRef refer to the
	 * same object.
	 */
	public PlayServiceStub(DmcForPlayService service2, DmcForPlayService service) {
		this.service = service2;
		this.serviceRef = new WeakReference(service);
	}

	@Override
	public final String queryPlayInfo(String contentId, String uuid, int index) {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "setDMRAVTransportURI:" + contentId);
		return DmcClient.getInstance().queryValue(contentId, uuid, index);
	}

	@Override
	public final void play() {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "tryGetPostion");
		DmcClient.getInstance().stopPlayback();
	}

	@Override
	public final void seekTo(int seconds) {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "setCmdToCtlSetSeekTime:" + seconds);
		DmcClient.getInstance().setDeviceId(seconds);
	}

	@Override
	public final void addCallback(DmcForPlayCallback callback) {
		DmcForPlayService service = (DmcForPlayService) this.serviceRef.get();
		// Registration is skipped while callbacks is still null, which holds until the service's
		// onCreate has run.
		if (service.callbacks != null)
			service.callbacks.register(callback);
	}

	@Override
	public final void setUrl(String state) {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "setCmdToCtlPlayState:" + state);
		DmcClient.getInstance().setCurrentRenderer(state);
	}

	@Override
	public final void pause() {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "tryGetDuration");
		DmcClient.getInstance().startPlayback();
	}

	@Override
	public final void removeCallback(DmcForPlayCallback callback) {
		DmcForPlayService service = (DmcForPlayService) this.serviceRef.get();
		if (service.callbacks != null)
			service.callbacks.unregister(callback);
	}

	@Override
	public final void setSource(String udn) {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "setCurrentRenderer:" + udn);
		DmcClient.getInstance().setMediaState(udn);
	}

	@Override
	public final void stop() {
		this.serviceRef.get();
		Log.v("DmcForPlayService", "tryGetState");
		DmcClient.getInstance().pauseMedia();
	}
}
