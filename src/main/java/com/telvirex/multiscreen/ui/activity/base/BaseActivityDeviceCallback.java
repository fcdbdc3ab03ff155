/*
 * Receives device-search events from the DLNA control library for a BaseActivity, logs each one
 * under the "BaseActivity" tag, and passes it straight to the shared DlnaServiceClient singleton.
 * Each callback maps to exactly one client call, so the client sees search events in the order the
 * library delivers them.
 */
package com.telvirex.multiscreen.ui.activity.base;

import android.util.Log;

import com.android.dlna.server.MediaDeviceInfo;
import com.android.dlna.server.services.dmc.department.DmcForSearchCallbackStub;
import com.telvirex.multiscreen.publics.service.DlnaServiceClient;

 final class BaseActivityDeviceCallback extends DmcForSearchCallbackStub{

	
	final BaseActivity activity;
	
	private BaseActivityDeviceCallback(BaseActivity activity){
		this.activity = activity;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only delegates to the private
	 * one.
	 */
	BaseActivityDeviceCallback(BaseActivity activity, byte b){
		this(activity);
	}

	@Override
	public void onDeviceAdded(MediaDeviceInfo mediaDeviceInfo) {
		Log.v("BaseActivity", "OnMediaRendererAdd:"+mediaDeviceInfo.getUdn());
		DlnaServiceClient.getInstance().addDevice(mediaDeviceInfo);
	}

	@Override
	public void onSearchError(String mediaRendererUdn) {
		Log.v("BaseActivity", "OnMediaRendererRemove:"+mediaRendererUdn);
		DlnaServiceClient.getInstance().stopDevice(mediaRendererUdn);
	}

	@Override
	public void onDeviceUpdated(MediaDeviceInfo mediaDeviceInfo) {
		Log.v("BaseActivity", "OnMediaServerAdd:"+mediaDeviceInfo.getUdn());
		// An update is passed to removeDevice with the full device info, while an add goes to
		// addDevice.
		DlnaServiceClient.getInstance().removeDevice(mediaDeviceInfo);
	}

	@Override
	public void onSearchStop(String mediaServerUdn) {
		Log.v("BaseActivity", "OnMediaServerRemove:"+mediaServerUdn);
		DlnaServiceClient.getInstance().startDevice(mediaServerUdn);
	}
	
}
