package com.android.dlna.server.services.dmc.department;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder side of SearchServiceInterface. The service runs in the app's own process, so a
 * bind returns the service object itself and no transaction runs.
 */
public abstract class SearchServiceStub extends Binder implements SearchServiceInterface {
	static final String DESCRIPTOR = "com.android.dlna.server.services.dmc.department.ISearchService";

	public SearchServiceStub() {
		this.attachInterface(this, DESCRIPTOR);
	}

	public static SearchServiceInterface asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface local = obj.queryLocalInterface(DESCRIPTOR);
		if (local instanceof SearchServiceInterface)
			return (SearchServiceInterface) local;
		return null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
