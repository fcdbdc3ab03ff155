/*
 * Sending side of DmcMediaInfoCallback over Binder. Each method obtains a data and a reply parcel,
 * writes the interface descriptor token followed by its arguments, and makes a blocking transact
 * call with a fixed code. It then rethrows any exception the remote side reported and recycles
 * both parcels in finally. The codes and argument order here must match what
 * DmcMediaInfoCallbackStub reads, or the stub will call the wrong method or misread data.
 */
package com.android.dlna.server.services.dmc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class DmcMediaInfoCallbackProxy implements DmcMediaInfoCallback {
    /**
     * Holds the remote binder that every call goes through; asBinder hands the same object back.
     */
    DmcMediaInfoCallbackProxy(IBinder iBinder) {
        remote = iBinder;
    }

    public final IBinder asBinder() {
        return remote;
    }

    public final void setMediaFlag(boolean flag) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            // The boolean is sent as an int, 1 for true and 0 for false; the stub treats any
            // nonzero int as true.
            data.writeInt(flag ? 1 : 0);

            // Flags 0 makes this a two-way call that waits for the reply before readException
            // checks it.
            remote.transact(10, data, reply, 0);
            // Rethrows an exception the stub wrote into the reply, so a failing remote handler
            // surfaces here as an exception.
            reply.readException();
        } finally {
            // Reply is recycled before data; both are released even when transact or readException
            // throws.
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode11(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 11 is decoded by the stub as setMediaItemCode11.
            remote.transact(11, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode12(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 12 matches the stub's setMediaItemCode12 case.
            remote.transact(12, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode13(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 13 matches the stub's setMediaItemCode13 case, the highest code this interface
            // uses.
            remote.transact(13, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode2(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 2, not 1, because code 1 is taken by setMediaTitle.
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode4(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 4 follows code 3, which setMediaPair uses.
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode5(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Codes 5, 6, 7 and 8 each carry one string, which the stub decodes into the
            // setMediaItemCode method with the same number.
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode6(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode7(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode8(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            remote.transact(8, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaItemCode9(String value)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 9 is the last of the single-string item codes before the flag at 10.
            remote.transact(9, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaPair(String first, String second)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            // The stub reads two strings in the same order, so swapping these writes would swap
            // its first and second arguments.
            data.writeString(first);
            data.writeString(second);

            // Code 3 carries two strings, unlike the single-string codes around it.
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final void setMediaTitle(String value) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.android.dlna.server.services.dmc.IDmcMediaInfoCallback");
            data.writeString(value);

            // Code 1 is the title; the stub's case 1 passes the read string to setMediaTitle.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Binder of the receiving process; set once in the constructor and used by every call.
     */
    private IBinder remote;
}
