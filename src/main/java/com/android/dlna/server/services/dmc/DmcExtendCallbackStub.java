/*
 * Receiving side of DmcExtendCallback. asInterface picks a local instance or a
 * DmcExtendCallbackProxy, and onTransact decodes code 1 into an onExtendEvent call on the
 * subclass.
 */
package com.android.dlna.server.services.dmc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class DmcExtendCallbackStub extends Binder implements
        DmcExtendCallback {
    public DmcExtendCallbackStub() {
        attachInterface(this, "com.android.dlna.server.services.dmc.IDmcExtendCallback");
    }

    public static DmcExtendCallback asInterface(IBinder binder) {
        DmcExtendCallback callback = null;

        // A null binder leaves the result null; a local object found under the descriptor is used
        // directly, and anything else is wrapped in a proxy.
        if (binder == null) {

        } else {
            IInterface iInterface = binder
                    .queryLocalInterface("com.android.dlna.server.services.dmc.IDmcExtendCallback");

            if (iInterface != null && iInterface instanceof DmcExtendCallback)
                callback = (DmcExtendCallback) iInterface;
            else
                callback = new DmcExtendCallbackProxy(binder);
        }
        return callback;
    }

    public IBinder asBinder() {
        return this;
    }

    public boolean onTransact(int code, Parcel data,
            Parcel reply, int flags) throws RemoteException {
        boolean onTransact;
        switch (code) {
        default:
            onTransact = super.onTransact(code, data, reply,
                    flags);
            break;
        // Replies with the descriptor string so a caller can check which interface this binder
        // serves.
        case 1598968902:
            reply.writeString("com.android.dlna.server.services.dmc.IDmcExtendCallback");
            onTransact = true;
            break;
        case 1:
            // Fails if the parcel's interface token differs from this descriptor, before any
            // argument is read.
            data
                    .enforceInterface("com.android.dlna.server.services.dmc.IDmcExtendCallback");
            String str = data.readString();
            onExtendEvent(str);
            reply.writeNoException();
            onTransact = true;
        }

        return onTransact;
    }
};
