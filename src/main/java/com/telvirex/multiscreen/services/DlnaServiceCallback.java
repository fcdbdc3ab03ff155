/*
 * Forwards callbacks from a DLNA media-control stub to a DlnaService, mapping each stub method
 * onto a service action: setDevice and setUrl report renderer add and remove, selectDevice and
 * seekTo report media server add and remove, start and stop refresh the server list, and
 * isConnected and getDeviceInfo query servers by id. Each forwarding call reads the service from
 * serviceRef at call time and casts it, so the service must still be reachable when the stub calls
 * in.
 */
package com.telvirex.multiscreen.services;

import android.util.Log;

import com.android.dlna.server.MediaDeviceInfo;
import com.telvirex.multiscreen.remote.DlnaJavaMediaControlStub;

import java.lang.ref.WeakReference;

final class DlnaServiceCallback extends DlnaJavaMediaControlStub {
	/**
	 * Weak, so holding this stub does not keep the DlnaService from being garbage collected.
	 */
	WeakReference serviceRef;

	DlnaServiceCallback(DlnaService p_dlna_service) {
		serviceRef = new WeakReference(p_dlna_service);
	}

	@Override
	public final boolean isConnected(String s) {
		// Answers through hasDms for the given id rather than from any connection state kept here.
		return ((DlnaService) serviceRef.get()).hasDms(s);
	}

	@Override
	public final String getDeviceInfo(String s) {
		return ((DlnaService) serviceRef.get()).getDmsNameByUuid(s);
	}

	@Override
	public final void pause() {
		// No control-point call stands behind pause; nothing in the app sends it.
		serviceRef.get();
	}

	@Override
	public final void setDevice(MediaDeviceInfo mediadeviceinfo) {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", "DlanJavaDmcServiceStub onMediaRenderAdd");
		}
		((DlnaService) serviceRef.get()).onDmrAdd(mediadeviceinfo);
	}

	@Override
	public final void setUrl(String s) {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", "DlanJavaDmcServiceStub onMediaRenderRemove");
		}
		((DlnaService) serviceRef.get()).onDmrRemove(s);
	}

	@Override
	public final void resume() {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", "DLNA JAVA destroyControlPointer");
		}
		// No control-point call stands behind resume; nothing in the app sends it.
		serviceRef.get();
	}

	@Override
	public final void selectDevice(MediaDeviceInfo mediadeviceinfo) {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", "DlanJavaDmcServiceStub onMediaServerAdd:"
					+ mediadeviceinfo.getUdn());
		}
		((DlnaService) serviceRef.get()).onMediaServerAdd(mediadeviceinfo);
	}

	@Override
	public final void seekTo(String s) {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", (new StringBuilder(
					"DlanJavaDmcServiceStub onMediaServerRemove:")).append(s)
					.toString());
		}
		((DlnaService) serviceRef.get()).onMediaServerRemove(s);
	}

	@Override
	public final void start() {
		((DlnaService) serviceRef.get()).refreshDmsList();
	}

	@Override
	public final void stop() {
		if (DlnaService.debugLog) {
			Log.v("DlnaService", "DLNA JAVA rescanDms");
		}
		((DlnaService) serviceRef.get()).refreshDmsList();
	}
}
