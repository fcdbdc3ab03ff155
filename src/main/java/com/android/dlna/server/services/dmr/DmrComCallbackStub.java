/*
 * Server-side Binder base for DmrComCallback. Subclasses implement the two notifications, and
 * onTransact unpacks incoming parcels and calls them. asInterface returns a direct local object
 * when one is available and otherwise wraps the binder in DmrComCallbackProxy.
 */
package com.android.dlna.server.services.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DmrComCallbackStub extends Binder implements DmrComCallback {
	/**
	 * A null binder yields null. A local object of the right type is returned unchanged, and
	 * anything else is wrapped in a proxy.
	 */
	public static DmrComCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface ret = obj.queryLocalInterface("com.android.dlna.server.services.dmr.IDmrComCallback");
		if ((ret != null) && !(ret instanceof DmrComCallback))
			ret = null;
		return ((DmrComCallback) (ret != null ? ret
				: new DmrComCallbackProxy(obj)));
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.android.dlna.server.services.dmr.IDmrComCallback");
			return true;
		}
		case 1: {
			// enforceInterface rejects parcels whose token differs from the proxy's. Arguments are
			// read in the same order the proxy wrote them.
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrComCallback");
			String disp = data.readString();
			int value = data.readInt();
			this.onVolumeChanged(disp, value);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrComCallback");
			String disp = data.readString();
			boolean muted = data.readInt() != 0;
			this.onMuteChanged(disp, muted);
			reply.writeNoException();
			return true;
		}
		}
		// Unknown codes fall through to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
