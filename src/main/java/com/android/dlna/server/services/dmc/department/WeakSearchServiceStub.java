/*
 * Adds search listeners to, and removes them from, the service's callbacks list, reaching the
 * service through the weak reference rather than through the strong field.
 */
package com.android.dlna.server.services.dmc.department;

import java.lang.ref.WeakReference;

/**
 * DmcForSearchService's binder: listeners go onto the service's callbacks list, which
 * SearchCallbackExecutor iterates.
 */
final class WeakSearchServiceStub extends SearchServiceStub {
	WeakReference serviceRef;
	final DmcForSearchService service;

	WeakSearchServiceStub(DmcForSearchService service2, DmcForSearchService service) {
		this.service = service2;
		this.serviceRef = new WeakReference(service);
	}

	@Override
	public final void addCallback(DmcForSearchCallback callback) {
		// Both methods read the weak reference, which the constructor fills from its second
		// argument. A null callbacks list turns the call into a no-op.
		DmcForSearchService service = (DmcForSearchService) this.serviceRef.get();
		if (service.callbacks != null)
			service.callbacks.register(callback);
	}

	@Override
	public final void removeCallback(DmcForSearchCallback callback) {
		DmcForSearchService service = (DmcForSearchService) this.serviceRef.get();
		if (service.callbacks != null)
			service.callbacks.unregister(callback);
	}
}
