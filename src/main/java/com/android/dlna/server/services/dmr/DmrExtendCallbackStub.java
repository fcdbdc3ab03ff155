/*
 * Server-side Binder base for DmrExtendCallback. asInterface returns a local implementation when
 * the binder holds one and otherwise a DmrExtendCallbackProxy. onTransact unpacks parcel codes 1
 * to 3 into onPlayTv, onPair and onBindDtvDevice.
 */
package com.android.dlna.server.services.dmr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public  abstract class DmrExtendCallbackStub extends Binder implements DmrExtendCallback{
	public static DmrExtendCallback asInterface(IBinder obj) {
		if (obj == null)
			return null;
		IInterface ret = obj.queryLocalInterface("com.android.dlna.server.services.dmr.IDmrExtendCallback");
		// A local interface of another type is discarded so the cast below cannot fail, and the
		// binder is then reached through a proxy.
		if ((ret != null) && !(ret instanceof DmrExtendCallback))
			ret = null;
		return ((DmrExtendCallback) (ret != null ? ret
				: new DmrExtendCallbackProxy(obj)));
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case IBinder.INTERFACE_TRANSACTION: {
			reply.writeString("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			return true;
		}
		case 1: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			// Code 1 carries a single int, the channel id.
			int newText = data.readInt();
			this.onPlayTv(newText);
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			String event = data.readString();
			// Reads must follow the writer's order exactly: string, int, string. A read out of
			// order would misparse the rest of the parcel.
			int value = data.readInt();
			String disp = data.readString();
			this.onPair(event, value, disp);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.android.dlna.server.services.dmr.IDmrExtendCallback");
			// Four strings are read in the order event, uri, metadata and id, and passed on
			// unchanged.
			String event = data.readString();
			String uri = data.readString();
			String metadata = data.readString();
			String disp = data.readString();
			this.onBindDtvDevice(event, uri, metadata, disp);
			reply.writeNoException();
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
