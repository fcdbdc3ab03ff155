/*
 * Sending side of DmcExtendCallback. onExtendEvent writes the descriptor token and the string into
 * a parcel and sends it as code 1 to the remote binder, which DmcExtendCallbackStub decodes.
 */
package com.android.dlna.server.services.dmc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class DmcExtendCallbackProxy implements DmcExtendCallback {
    DmcExtendCallbackProxy(IBinder iBinder) {
        remote = iBinder;
    }

    public final IBinder asBinder() {
        return remote;
    }

    public final void onExtendEvent(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcExtendCallback");
            data.writeString(value);
            remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply; the finally block
            // recycles both parcels either way.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    private IBinder remote;
}
