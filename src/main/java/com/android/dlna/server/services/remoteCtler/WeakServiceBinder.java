/*
 * Binder returned by DlnaRemoteCtlerService.onBind. Each incoming interface call goes to the
 * service fetched from a weak reference, so the binder itself does not keep the service reachable.
 * Callback registration writes the service's single remoteCallback field directly, instead of
 * calling a service method.
 */
package com.android.dlna.server.services.remoteCtler;

import java.lang.ref.WeakReference;

final class WeakServiceBinder extends DlnaRemoteCtlerStub{	
	/**
	 * Raw WeakReference; every method casts the result of get back to DlnaRemoteCtlerService.
	 */
	WeakReference serviceRef;
	
	WeakServiceBinder(DlnaRemoteCtlerService service) {
		serviceRef = new WeakReference(service);
	}

	@Override
	public final void requestTouchScreenBoundary() {
		((DlnaRemoteCtlerService)serviceRef.get()).requestTouchScreenBoundary();
	}

	@Override
	public final void registerCallback(IRemoteCtlerServiceCallback cb) {
		// A null callback is ignored; a non-null one replaces whatever was registered before.
		if (cb != null) {
			((DlnaRemoteCtlerService)serviceRef.get()).remoteCallback = cb;
		}
	}

	@Override
	public final void setCurrentRcsByUuid(String UID) {
		((DlnaRemoteCtlerService)serviceRef.get()).setCurrentRcsByUuid(UID);
	}

	@Override
	public final void sendCmdRequest(String cmd, String params) {
		((DlnaRemoteCtlerService)serviceRef.get()).sendCmdRequest(cmd, params);
	}

	/**
	 * Goes through the service's network check and start counter.
	 */
	@Override
	public final void startInputControl() {
		((DlnaRemoteCtlerService)serviceRef.get()).startInputControl();
	}

	@Override
	public final void setInputDevicesStates(String state) {
		((DlnaRemoteCtlerService)serviceRef.get()).setInputDevicesStates(state);
	}

	@Override
	public final void unregisterCallback(IRemoteCtlerServiceCallback cb) {
		// Any non-null argument clears the stored callback, without checking that it is the one
		// registered.
		if (cb != null) {
			((DlnaRemoteCtlerService)serviceRef.get()).remoteCallback = null;
		}
	}

	@Override
	public final void stopInputControl() {
		((DlnaRemoteCtlerService)serviceRef.get()).stopInputControl();
	}

	@Override
	public final void setTouchScreenEvent(String event) {
		((DlnaRemoteCtlerService)serviceRef.get()).setTouchScreenEvent(event);
	}

	@Override
	public final void requestInputMethodState() {
		((DlnaRemoteCtlerService)serviceRef.get()).requestInputMethodState();
	}
}
