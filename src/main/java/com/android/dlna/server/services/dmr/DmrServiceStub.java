/*
 * Server-side Binder base for DmrService. Subclasses implement the six operations, and onTransact
 * maps codes 1 to 6 onto them, turning callback binders back into callback objects first.
 */
package com.android.dlna.server.services.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DmrServiceStub extends Binder implements DmrService {

	public DmrServiceStub() {
		// Attaching the interface makes queryLocalInterface return this object within its own
		// process, so asInterface skips the proxy and calls run directly.
		this.attachInterface(this, "com.android.dlna.server.services.dmr.IDmrService");
	}

	public static DmrService asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface ret = obj.queryLocalInterface("com.android.dlna.server.services.dmr.IDmrService");
		// A local object that does not implement DmrService is ignored, and the binder is wrapped
		// in DmrServiceProxy instead.
		if ((ret != null) && !(ret instanceof DmrService))
			ret = null;
		return ((DmrService) (ret != null ? ret : new DmrServiceProxy(obj)));
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		// Answers the interface-descriptor query with the same token the proxy writes.
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.android.dlna.server.services.dmr.IDmrService");
			return true;
		}
		case 1: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			this.start();
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			this.stop();
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			// The callback binder becomes either a local object or a proxy. A null binder reaches
			// registerComCallback as null.
			DmrComCallback cb = DmrComCallbackStub.asInterface(data
					.readStrongBinder());
			this.registerComCallback(cb);
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			DmrComCallback cb = DmrComCallbackStub.asInterface(data
					.readStrongBinder());
			this.unregisterComCallback(cb);
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			DmrExtendCallback cb = DmrExtendCallbackStub.asInterface(data
					.readStrongBinder());
			this.registerExtendCallback(cb);
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrService");
			DmrExtendCallback cb = DmrExtendCallbackStub.asInterface(data
					.readStrongBinder());
			this.unregisterExtendCallback(cb);
			reply.writeNoException();
			return true;
		}
		}
		// Other codes go to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
